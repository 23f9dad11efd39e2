/*
 * Drives PaymentActivity against StubServer and BillingClient's test controls: nextFlowOutcome
 * picks how the next purchase flow ends, heldPurchases holds unconsumed purchases and
 * setupResponseCode decides the connection result. Most tests open the screen, wait for loading,
 * tap a product or plan row, and then check toasts, started intents, dialogs or server state.
 * product and plan reach the view holders of the product grid and the premium plan list by
 * position.
 */
package kr.pelvara.common.payment

import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.FlowOutcome
import com.android.billingclient.api.Purchase
import kr.pelvara.common.R
import kr.pelvara.common.ScreenTest
import kr.pelvara.common.toss.TossPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PaymentActivityTest : ScreenTest() {
    private fun openLoaded(): PaymentActivity = open(PaymentActivity::class.java).also { activity ->
        waitUntil { activity.binding.progressBar.visibility == View.GONE }
    }

    private fun PaymentActivity.product(position: Int) =
        binding.gridViewPayment.findViewHolderForAdapterPosition(position) as PaymentActivity.PaymentAdapter.Holder

    private fun PaymentActivity.plan(position: Int) =
        binding.recyclerViewPremiumPricing.findViewHolderForAdapterPosition(position) as SubscribePricingAdapter.Holder

    /**
     * Looks only at the latest toast, so a matching one counts only until another replaces it.
     */
    private fun toastIs(text: Int) = ShadowToast.getTextOfLatestToast() == org.robolectric.RuntimeEnvironment.getApplication().getString(text)

    @Test
    fun listsTheServersProductsThatTheStoreKnowsWithTheirPricesAndTheUsersPoints() {
        // unknown_sku gets server data but no store product, so the grid drops it and shows two of
        // the three.
        server.state.setProperty("point.skus", "point_100,unknown_sku,time_30")
        server.state.setProperty("point.sku.unknown_sku", "9|false|9")
        val activity = openLoaded()

        assertEquals(2, activity.binding.gridViewPayment.adapter!!.itemCount)
        // Row order follows the server's list with unknown_sku removed: point_100, then time_30.
        assertEquals("₩1,200", activity.product(0).binding.textViewPrice.text.toString())
        assertEquals("₩3,300", activity.product(1).binding.textViewPrice.text.toString())
        assertEquals(activity.getString(R.string.minutes_ticket), activity.product(1).binding.textViewTimeTicketDescription.text.toString())
        assertEquals("1200 P", activity.binding.textViewPoint.text)
        assertTrue(activity.binding.textViewAlternatePaymentDescription.text.contains("10%"))
    }

    @Test
    fun aCompletedPurchaseIsConsumedAndChargingCompleteShows() {
        val activity = openLoaded()
        BillingClient.nextFlowOutcome = FlowOutcome.PURCHASED
        activity.product(0).binding.buttonBuy.performClick()

        // Consuming and the toast happen asynchronously, hence the wait; an empty heldPurchases
        // afterwards shows the purchase was consumed.
        waitUntil { toastIs(R.string.charging_complete) }
        assertTrue(BillingClient.heldPurchases.isEmpty())
    }

    @Test
    fun aPendingPurchaseOnlyNotifies() {
        val activity = openLoaded()
        BillingClient.nextFlowOutcome = FlowOutcome.PENDING
        // Tapping the row itself, not only buttonBuy, starts a purchase too.
        activity.product(0).binding.root.performClick()

        // No wait here: the pending toast comes at once, and the purchase stays held, unconsumed.
        assertTrue(toastIs(R.string.pending_payment))
        assertEquals(Purchase.PurchaseState.PENDING, BillingClient.heldPurchases.single().purchaseState)
    }

    @Test
    fun outstandingPurchasesAreConsumedWhenTheScreenLoads() {
        // A purchase left from before is consumed while the screen loads, with the same toast as a
        // new one.
        BillingClient.heldPurchases += Purchase("point_100", BillingClient.ProductType.INAPP, Purchase.PurchaseState.PURCHASED, "token")
        open(PaymentActivity::class.java)

        waitUntil { toastIs(R.string.charging_complete) }
        assertTrue(BillingClient.heldPurchases.isEmpty())
    }

    @Test
    fun aFailedBillingSetupClosesTheScreen() {
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
        val activity = open(PaymentActivity::class.java)

        // The failure is handled during open itself, so the screen is already finishing with no
        // wait.
        assertTrue(activity.isFinishing)
        assertTrue(toastIs(R.string.cannot_buy))
    }

    @Test
    fun aProductPaidByTheOtherMethodOpensTossPayment() {
        val activity = openLoaded()
        BillingClient.nextFlowOutcome = FlowOutcome.ALTERNATIVE_BILLING
        // With the seed's default products, position 1 is point_500; the other method hands it to
        // TossPaymentActivity with an order id and the store's external transaction token.
        activity.product(1).binding.buttonBuy.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TossPaymentActivity::class.java.name, intent.component!!.className)
        assertEquals("point_500", intent.getStringExtra("key.product.id"))
        assertNotNull(intent.getStringExtra("key.external.transaction.token"))
        assertEquals(36, intent.getStringExtra("key.order.id")!!.length)
    }

    @Test
    fun aPlanPaidByTheOtherMethodWithABillingKeySubscribesAfterConfirming() {
        // With a billing key on record, paying a plan by the other method asks for confirmation
        // and then subscribes through the server.
        server.state.setProperty("user.billingKey", "true")
        val activity = openLoaded()
        // plan casts to SubscribePricingAdapter.Holder, so this price is the store offer's first
        // pricing phase.
        assertEquals("₩9,900", activity.plan(0).binding.textViewPlanPrice.text.toString())
        BillingClient.nextFlowOutcome = FlowOutcome.ALTERNATIVE_BILLING
        activity.plan(0).binding.buttonPurchase.performClick()

        // The dialog appears only after server calls return, hence the wait before pressing its
        // positive button.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        // layoutPremium hiding on screen and user.premium in the server's state both show the
        // subscription took effect.
        waitUntil { activity.binding.layoutPremium.visibility == View.GONE }
        assertEquals("true", server.state.getProperty("user.premium"))
    }

    @Test
    fun aPlanPaidByTheOtherMethodWithoutABillingKeyOpensTheCardRegistration() {
        // Without a billing key the card registration page opens instead, carrying plan
        // premium-yearly and its 99000 won amount.
        val activity = openLoaded()
        BillingClient.nextFlowOutcome = FlowOutcome.ALTERNATIVE_BILLING
        activity.plan(1).binding.buttonPurchase.performClick()

        // The start follows server calls, so the test waits for it before taking it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RequestBillingAuthWebActivity::class.java.name, intent.component!!.className)
        assertEquals("premium-yearly", intent.getStringExtra("key.product.id"))
        assertEquals(99_000, intent.getIntExtra("key.amount", 0))
        assertNotNull(intent.getStringExtra("key.external.transaction.token"))
    }

    @Test
    fun theCancelLinkOpensTheStoresSubscriptionsOrTheServersManagePage() {
        // The link's target depends on the server's user.tossBilling flag as read while the screen
        // loads, so a second screen is opened after the flag is set.
        var activity = openLoaded()
        activity.binding.textViewPremiumCanCancel.performClick()
        // Without that flag the link opens the store's subscription page.
        assertEquals("http://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)

        server.state.setProperty("user.tossBilling", "true")
        activity = openLoaded()
        activity.binding.textViewPremiumCanCancel.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(server.url() + "subscribe/manage", intent.dataString)
    }
}

/*
 * Drives RawPaymentActivity under Robolectric and checks what the user would see or cause. Each
 * test opens the screen through openLoaded, then reaches rows through the product grid's and the
 * pricing list's view holders. It checks a shown text, a started intent, a heard EventBus event or
 * the server's state. A test that needs another server answer writes server.state first, so when
 * that write happens matters.
 */
package kr.pelvara.common.payment

import android.app.AlertDialog as PlatformAlertDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import kr.pelvara.common.ScreenTest
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PointChangeEvent
import kr.pelvara.common.eventbus.event.PremiumSubscribedEvent
import kr.pelvara.common.toss.TossPaymentActivity
import kr.pelvara.common.utils.launchOnLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RawPaymentActivityTest : ScreenTest() {
    /**
     * Both views must be visible before a test reads the grid or the points; reading right after
     * open could catch a screen that is still loading.
     */
    private fun openLoaded(): RawPaymentActivity = open(RawPaymentActivity::class.java).also { activity ->
        waitUntil { activity.binding.rootLayout.visibility == View.VISIBLE && activity.binding.textViewPoint.visibility == View.VISIBLE }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that isn't laid out, and the cast then
     * throws, so callers only ask for rows of a loaded screen.
     */
    private fun RawPaymentActivity.product(position: Int) =
        binding.gridViewPayment.findViewHolderForAdapterPosition(position) as RawPaymentActivity.PaymentAdapter.Holder

    private fun RawPaymentActivity.plan(position: Int) =
        binding.recyclerViewPremiumPricing.findViewHolderForAdapterPosition(position) as SubscribePricingAdapter.Holder

    @Test
    fun showsTheServersProductsPricedInWonOnceLoaded() {
        val activity = openLoaded()

        assertEquals(3, activity.binding.gridViewPayment.adapter!!.itemCount)
        assertEquals("₩1,000", activity.product(0).binding.textViewPrice.text.toString())
        assertEquals("1,200", activity.binding.textViewPoint.text)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun tappingAProductStartsANewOrderForIt() {
        val activity = openLoaded()
        // Two clicks on the same product, one on its buy button and one on the row, queue two
        // started activities whose order ids can be compared.
        activity.product(2).binding.buttonBuy.performClick()
        activity.product(2).binding.root.performClick()

        // nextStartedActivity pops Robolectric's queue in start order, so first is the button's
        // intent and second the row's.
        val first = shadowOf(activity).nextStartedActivity
        val second = shadowOf(activity).nextStartedActivity
        assertEquals(TossPaymentActivity::class.java.name, first.component!!.className)
        assertEquals("time_30", first.getStringExtra("key.product.id"))
        // Only inequality is checked: each tap must make its own order id, whatever form it takes.
        assertNotEquals(first.getStringExtra("key.order.id"), second.getStringExtra("key.order.id"))
    }

    @Test
    fun aPlanBoughtWithABillingKeySubscribesAfterConfirming() {
        // Written before openLoaded, so the state is already in place whenever the screen asks the
        // server.
        server.state.setProperty("user.billingKey", "true")
        val activity = openLoaded()
        var subscribed = false
        // Listening runs within the activity's lifecycle and only flips the flag that is checked
        // once the premium layout has gone.
        activity.launchOnLifecycle { EventBus.instance.listen(PremiumSubscribedEvent::class.java) { subscribed = true } }
        assertEquals("₩9,900", activity.plan(0).binding.textViewPlanPrice.text.toString())
        activity.plan(0).binding.buttonPurchase.performClick()

        // The confirmation dialog appears asynchronously, so the test waits for it before pressing
        // its positive button.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.binding.layoutPremium.visibility == View.GONE }
        assertEquals(true, subscribed)
        // The server's own state shows that the purchase reached it, not just that the screen
        // changed.
        assertEquals("true", server.state.getProperty("user.premium"))
    }

    @Test
    fun aPlanBoughtWithoutABillingKeyOpensTheCardRegistration() {
        val activity = openLoaded()
        activity.plan(1).binding.buttonPurchase.performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RequestBillingAuthWebActivity::class.java.name, intent.component!!.className)
        assertEquals("premium-yearly", intent.getStringExtra("key.product.id"))
        // getIntExtra falls back to 0, so a missing amount fails the comparison with 99000 instead
        // of throwing.
        assertEquals(99_000, intent.getIntExtra("key.amount", 0))
    }

    @Test
    fun aPointChangeRereadsThePointsFromTheServer() {
        val activity = openLoaded()
        // The posted event carries 0, so the expected 2,500 can only come from a fresh read of the
        // changed state.
        server.state.setProperty("user.point", "2500")
        EventBus.instance.post(PointChangeEvent(0))

        waitUntil { activity.binding.textViewPoint.text == "2,500" }
    }

    @Test
    fun theCancelLinkOpensTheServersManagePage() {
        val activity = openLoaded()
        activity.binding.textViewPremiumCanCancel.performClick()

        // The link's target is built from server.url(), since the screen opens the address it is
        // given rather than a fixed one.
        assertEquals(server.url() + "subscribe/manage", shadowOf(activity).nextStartedActivity.dataString)
    }
}

/*
 * Checks the two web payment screens by reading the URL each one loaded and by calling their
 * WebViewClient's onPageStarted by hand, so no real page has to load. Both screens are found
 * through the WebView with the payment SDK's id webview_payment.
 */
package kr.pelvara.common.toss

import android.content.Intent
import android.webkit.WebView
import com.solrevel.paymentsdk.`R$id`
import kr.pelvara.common.ScreenTest
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PointChangeEvent
import kr.pelvara.common.payment.RequestBillingAuthWebActivity
import kr.pelvara.common.utils.launchOnLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PaymentWebActivityTest : ScreenTest() {
    /**
     * The !! makes a screen that lacks this WebView fail here, at the lookup.
     */
    private fun webView(activity: PaymentWebActivity) = activity.findViewById<WebView>(`R$id`.webview_payment)!!

    @Test
    fun eachScreenLoadsThePageForWhatItWasGiven() {
        val toss = open(
            TossPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TossPaymentActivity::class.java)
                .putExtra("key.order.id", "order-1").putExtra("key.product.id", "point_100").putExtra("key.external.transaction.token", "t-1"),
        )
        // The extras order-1, point_100 and t-1 come back as the query parameters orderId,
        // productId and token of pay/checkout.
        assertEquals(server.url() + "pay/checkout?orderId=order-1&productId=point_100&token=t-1", shadowOf(webView(toss)).lastLoadedUrl)

        val auth = open(
            RequestBillingAuthWebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RequestBillingAuthWebActivity::class.java)
                .putExtra("key.product.id", "premium-monthly").putExtra("key.amount", 9_900),
        )
        assertEquals(server.url() + "billing/auth?planId=premium-monthly&amount=9900", shadowOf(webView(auth)).lastLoadedUrl)
    }

    @Test
    fun theSuccessAddressPostsTheUsersPointsAndTheFailureAddressShowsWhyEachClosing() {
        val paid = open(TossPaymentActivity::class.java)
        var points: Int? = null
        paid.launchOnLifecycle { EventBus.instance.listen(PointChangeEvent::class.java) { points = it.point } }
        // Calling onPageStarted directly makes the client see the success address at once.
        shadowOf(webView(paid)).webViewClient.onPageStarted(webView(paid), server.url() + "pay/success", null)
        // Finishing after success happens asynchronously, unlike the failure case below, which is
        // already finishing when onPageStarted returns.
        waitUntil { paid.isFinishing }
        // points stays null unless a PointChangeEvent arrives, so a missing post fails as null
        // against 1200.
        assertEquals(1200, points)

        val unpaid = open(TossPaymentActivity::class.java)
        shadowOf(webView(unpaid)).webViewClient.onPageStarted(webView(unpaid), server.url() + "pay/fail?message=unpaid", null)
        assertTrue(unpaid.isFinishing)
        // The toast shows the failure address's message parameter, here unpaid.
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * After the pay/checkout page reaches success, rereads the user from the server and posts the new
 * point total to listening screens.
 */
package kr.pelvara.common.toss

import android.net.Uri
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PointChangeEvent
import kr.pelvara.common.utils.serverApi

/**
 * Pays for a point product by card: the checkout of order key.order.id for product key.product.id.
 */
class TossPaymentActivity : PaymentWebActivity() {
    override fun page(builder: Uri.Builder): Uri.Builder = builder.appendEncodedPath("pay/checkout")
        .appendQueryParameter("orderId", intent.getStringExtra("key.order.id"))
        .appendQueryParameter("productId", intent.getStringExtra("key.product.id"))

    override suspend fun onPaid() {
        // An unsuccessful response has no body, so no event is posted then.
        serverApi.user().body()?.let { EventBus.instance.post(PointChangeEvent(it.point)) }
    }
}

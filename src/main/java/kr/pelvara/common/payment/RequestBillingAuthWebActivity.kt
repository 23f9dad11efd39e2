/*
 * Loads the server's billing/auth page through PaymentWebActivity, and posts
 * PremiumSubscribedEvent when that page reaches the success address, before the screen closes.
 */
package kr.pelvara.common.payment

import android.net.Uri
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PremiumSubscribedEvent
import kr.pelvara.common.toss.PaymentWebActivity

/**
 * Registers a card (a billing key) and subscribes plan key.product.id for key.amount won.
 */
class RequestBillingAuthWebActivity : PaymentWebActivity() {
    override fun page(builder: Uri.Builder): Uri.Builder = builder.appendEncodedPath("billing/auth")
        .appendQueryParameter("planId", intent.getStringExtra("key.product.id"))
        .appendQueryParameter("amount", intent.getIntExtra("key.amount", 0).toString())

    override suspend fun onPaid() {
        EventBus.instance.post(PremiumSubscribedEvent())
    }
}

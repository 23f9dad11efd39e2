/*
 * Shapes the JSON that ServerApi's payment and subscription endpoints return, read by Gson, plus
 * the body sent when a plan is paid outside the store.
 */
package kr.pelvara.common.payment

import com.android.billingclient.api.ProductDetails

/** A point product of the server; details are the store's, set once the store knows it. */
data class SkuItemDto(val skuName: String, val formatAmount: String, val isTimeType: Boolean, val basePriceKrw: Int) {
    @Transient
    lateinit var details: ProductDetails
}

data class PointPropertiesDto(val billingCardAdditionalPercent: Int)

data class BillingKeyDto(val registered: Boolean)

data class TossBillingSubscriptionDto(val subscribedByTossBilling: Boolean, val manageUrl: String?)

/** The store's subscription product and the plans that the server sells of it. */
data class SubscribeDto(val productId: String, val planDetails: List<PlanDetail>)

data class PlanDetail(val planId: String, val name: String)

data class SubscribePricingDto(val planId: String, val priceKrw: Int)

data class PurchaseAlternativeBillingRequest(
    val planId: String,
    val orderId: String,
    val amount: Int,
    val externalTransactionToken: String? = null,
)

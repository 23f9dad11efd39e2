/*
 * Stand-in for the store's billing client (com.android.billingclient, with its ktx suspend calls),
 * which our registries don't serve: only the members that the app calls. It connects, answers product
 * details from its own small catalogue, and a billing flow ends unpaid (cancelled) unless a test's own
 * call has set how the next one ends. The purchases it holds stay until they are consumed.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingClient private constructor(
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    private val userChoiceBillingListener: UserChoiceBillingListener?,
) {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    /** How a billing flow ends when a test asks for it; without one it ends cancelled. */
    enum class FlowOutcome { PURCHASED, PENDING, ALTERNATIVE_BILLING }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        private var userChoiceBillingListener: UserChoiceBillingListener? = null

        fun enablePendingPurchases() = this

        fun enableUserChoiceBilling(listener: UserChoiceBillingListener) = apply { userChoiceBillingListener = listener }

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * A builder without a listener fails here with a NullPointerException in this stub, where
         * the library's build() throws IllegalArgumentException.
         */
        fun build() = BillingClient(listener!!, userChoiceBillingListener)
    }

    /**
     * This stub answers at once, on the caller's thread, with setupResponseCode, and it never
     * reports a disconnect. The library instead binds to the store's service and answers later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(setupResponseCode))
    }

    /**
     * This stub ignores the activity and shows no purchase screen. It calls the purchases or
     * user-choice listener before returning, and it always returns OK. The library returns once
     * its screen is launched and reports the outcome afterwards.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val product = params.productDetailsParamsList[0].productDetails
        val outcome = nextFlowOutcome
        nextFlowOutcome = null
        when (outcome) {
            null -> purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            FlowOutcome.ALTERNATIVE_BILLING -> userChoiceBillingListener!!.userSelectedAlternativeBilling(
                UserChoiceDetails(listOf(UserChoiceDetails.Product(product.productId, product.productType)), UUID.randomUUID().toString()),
            )
            else -> {
                val purchase = Purchase(
                    product.productId,
                    product.productType,
                    if (outcome == FlowOutcome.PENDING) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED,
                    UUID.randomUUID().toString(),
                )
                heldPurchases += purchase
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        /** The store's catalogue: id, type, price in won, and for a subscription its base plans. */
        val catalogue = listOf(
            ProductDetails.inApp("point_100", 1_200),
            ProductDetails.inApp("point_500", 5_500),
            ProductDetails.inApp("time_30", 3_300),
            ProductDetails.subscription("premium", mapOf("premium-monthly" to 9_900, "premium-yearly" to 99_000)),
        )

        /** What the store holds: purchases not consumed yet. */
        val heldPurchases = mutableListOf<Purchase>()

        /** Tests only: the answer to the next connection. */
        var setupResponseCode = BillingResponseCode.OK

        /** Tests only: how the next billing flow ends. */
        var nextFlowOutcome: FlowOutcome? = null

        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface UserChoiceBillingListener {
    fun userSelectedAlternativeBilling(userChoiceDetails: UserChoiceDetails)
}

class UserChoiceDetails(val products: List<Product>, val externalTransactionToken: String) {
    class Product(val id: String, val type: String)
}

class Purchase(val productId: String, val productType: String, val purchaseState: Int, val purchaseToken: String) {
    val isAutoRenewing get() = productType == BillingClient.ProductType.SUBS

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String)

    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long)

    internal companion object {
        fun won(price: Int) = "₩%,d".format(price)

        fun inApp(id: String, price: Int) = ProductDetails(id, BillingClient.ProductType.INAPP, OneTimePurchaseOfferDetails(won(price)), null)

        fun subscription(id: String, plans: Map<String, Int>) = ProductDetails(
            id,
            BillingClient.ProductType.SUBS,
            null,
            plans.map { (plan, price) ->
                SubscriptionOfferDetails(plan, "$id:$plan", PricingPhases(listOf(PricingPhase(won(price), price * 1_000_000L))))
            },
        )
    }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList = listOf<Product>()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }

        fun build() = QueryProductDetailsParams(productList)
    }

    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class Builder internal constructor() {
        private var productDetailsParamsList = listOf<ProductDetailsParams>()

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }

        fun setObfuscatedAccountId(id: String) = this

        fun setObfuscatedProfileId(id: String) = this

        fun build() = BillingFlowParams(productDetailsParamsList)
    }

    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null

            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }

            /**
             * The offer token is dropped, so a subscription's params build without one. The
             * library's build() rejects a subscription's details that have no offer token.
             */
            fun setOfferToken(offerToken: String) = this

            fun build() = ProductDetailsParams(productDetails!!)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String) = apply { this.productType = productType }

        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/**
 * This stub answers from the companion catalogue, not the store, and always with OK.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    BillingResult(BillingClient.BillingResponseCode.OK),
    params.productList.mapNotNull { asked ->
        BillingClient.catalogue.find { it.productId == asked.productId && it.productType == asked.productType }
    },
)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val consumed = BillingClient.heldPurchases.removeAll { it.purchaseToken == params.purchaseToken }
    val code = if (consumed) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
    return ConsumeResult(BillingResult(code), params.purchaseToken)
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) = PurchasesResult(
    BillingResult(BillingClient.BillingResponseCode.OK),
    BillingClient.heldPurchases.filter { it.productType == params.productType },
)

/*
 * Runs the point-purchase screen. It connects a BillingClient, then loads the user, the one-time
 * point products and, for non-premium users, the subscription plans, and consumes any purchases
 * the store still holds. Store purchases come back through onPurchasesUpdated and go to
 * consumeProductId, which reloads the user and posts the new point balance. When the user picks
 * the alternative option, the user-choice callback sends one-time products to the external payment
 * activity and subscriptions to a server call or a card-registration web page. planId and price
 * are shared state: the plan click handler sets them before the store flow starts, and the
 * subscription branch reads them.
 */
package kr.pelvara.common.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.createSkeleton

import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll

import kr.pelvara.common.BaseActivity
import kr.pelvara.common.R
import kr.pelvara.common.common.UserContext
import kr.pelvara.common.databinding.ActivityPaymentBinding
import kr.pelvara.common.databinding.RowPaymentBinding
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PointChangeEvent
import kr.pelvara.common.eventbus.event.PremiumSubscribedEvent
import kr.pelvara.common.ranchatuser.RanchatUserDto
import kr.pelvara.common.toss.TossPaymentActivity
import kr.pelvara.common.utils.SrPreference
import kr.pelvara.common.utils.launchOnLifecycle
import kr.pelvara.common.utils.launchWithProgressOnLifecycle
import kr.pelvara.common.utils.launchWithProgressOnLifecycleExplicitEnd
import kr.pelvara.common.utils.serverApi
import kr.pelvara.common.utils.showToast
import kr.pelvara.common.widget.dialog.CommonAlertDialog

/**
 * Acts as its own PurchasesUpdatedListener, registered through setListener(this) on the billing
 * builder.
 */
class PaymentActivity : BaseActivity<ActivityPaymentBinding>(ActivityPaymentBinding::inflate),
    PurchasesUpdatedListener {
    /**
     * Built and connected in onCreate. Every query, consume and billing flow goes through it, and
     * the loads start only after onBillingSetupFinished reports OK.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Whole-currency price of the chosen plan. The plan handler divides the first pricing phase's
     * micros by 1_000_000 and truncates, so 9_900_000_000 micros becomes 9900. It stays null until
     * a plan is clicked.
     */
    private var price: Int? = null
    /**
     * Base plan id of the plan last clicked, read by the subscription branch of the user-choice
     * callback.
     */
    private var planId: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.buy_point)

        binding.gridViewPayment.layoutManager = LinearLayoutManager(this)

        val context = this

        // Allows pending purchases and turns on user-choice billing. The lambda runs when the user
        // picks the alternative option in the store's dialog, and only the first entry of
        // details.products is considered.
        val billingClientBuilder = BillingClient
            .newBuilder(this)
            .enablePendingPurchases()
            .enableUserChoiceBilling { details ->
                val product = details.products[0]
                // One-time product: hands the product id, the external transaction token and a
                // fresh random order id to the external payment activity.
                if (product.type == BillingClient.ProductType.INAPP) {
                    startActivity(
                        Intent(context, TossPaymentActivity::class.java)
                            .putExtra("key.product.id", product.id)
                            .putExtra("key.external.transaction.token", details.externalTransactionToken)
                            .putExtra("key.order.id", UUID.randomUUID().toString()),
                    )
                }
                // Subscription: asks the server whether a billing key exists, and a null body ends
                // the branch with nothing shown.
                if (product.type == BillingClient.ProductType.SUBS) {
                    launchWithProgressOnLifecycle {
                        val hasBillingKey = serverApi.hasBillingKey().body()
                        if (hasBillingKey != null) {
                            // Both are set by the plan click handler just before
                            // launchBillingFlow, so a plan click must come first, as !! throws on
                            // null.
                            val planId = planId!!
                            val price = price!!
                            // With a registered key, the purchase goes straight to the server
                            // after a confirm dialog; otherwise the card-registration web activity
                            // gets the plan, amount and token.
                            if (hasBillingKey.registered) {
                                CommonAlertDialog(
                                    context,
                                    false,
                                    description = "프리미엄을 구매하시겠습니까?",
                                    title = "프리미엄 구매",
                                    positiveButtonText = "구매" to {
                                        launchWithProgressOnLifecycle {
                                            // Each confirm creates a new random order id. planId
                                            // and price are the values captured when the dialog
                                            // was built.
                                            val result = serverApi.subscribeAlternativeBilling(
                                                PurchaseAlternativeBillingRequest(
                                                    planId = planId,
                                                    orderId = UUID.randomUUID().toString(),
                                                    amount = price,
                                                    externalTransactionToken = details.externalTransactionToken,
                                                ),
                                            )
                                            if (result.body() != null) {
                                                // Only a non-null body counts as success. The event
                                                // makes onCreate's listener hide the premium section
                                                // and reload the user.
                                                EventBus.instance.post(PremiumSubscribedEvent())
                                                context.showToast("프리미엄이 적용되었습니다.")
                                            }
                                        }
                                    },
                                    negativeButtonText = "취소" to {},
                                ).show()
                            } else {
                                startActivity(
                                    Intent(context, RequestBillingAuthWebActivity::class.java)
                                        .putExtra("key.product.id", planId)
                                        .putExtra("key.amount", price)
                                        .putExtra(
                                            "key.external.transaction.token",
                                            details.externalTransactionToken,
                                        ),
                                )
                            }
                        }
                    }
                }
            }
            .setListener(this)

        billingClient = billingClientBuilder.build()

        billingClient.startConnection(object : BillingClientStateListener {
            // Set as soon as setup reports any result, OK or not.
            private var completed = false

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                completed = true

                // A non-OK setup result closes the screen after a toast, so the loads in
                // onBillingClientLoaded never start.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    showToast(R.string.cannot_buy)
                    finish()
                } else {
                    onBillingClientLoaded()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects only while setup has never finished; a disconnect after a finished
                // setup is left alone.
                if (!completed) {
                    billingClient.startConnection(this)
                }
            }
        })

        // After a subscription succeeds, scrolls to the top, hides the premium section, reloads
        // user and points, and rebinds the cancel link to the new subscription state.
        launchOnLifecycle {
            EventBus.instance.listen(PremiumSubscribedEvent::class.java) {
                binding.scrollView.smoothScrollTo(0, 0)
                binding.layoutPremium.visibility = View.GONE
                loadUser()
                refreshCancelEvent()
            }
        }

        launchOnLifecycle {
            EventBus.instance.listen(PointChangeEvent::class.java) { event ->
                binding.textViewPoint.text = "${event.point} P"
            }
        }

        // Binds the subscription-management link at start, without waiting for billing setup.
        launchOnLifecycle { refreshCancelEvent() }
    }

    /**
     * Runs once the billing connection is OK. The user is loaded first because its premium flag
     * decides whether subscription plans are fetched.
     */
    private fun onBillingClientLoaded() {
        launchWithProgressOnLifecycleExplicitEnd {
            val user = loadUser()

            // Invoked right after the user arrives and before the product loads. Those loads are
            // tracked by binding.progressBar instead, which is hidden only when all of them
            // finish.
            it()

            // The one-time list, the premium plans (only for non-premium users) and the consume
            // sweep run concurrently. For premium users the null slot is dropped before joinAll.
            arrayOf(
                async { loadInAppProductList() },
                if (!user.premium) async(block = premiumBlock(this@PaymentActivity)) else null,
                async(block = consumeJobBlock(this@PaymentActivity)),
            )
                .filterNotNull()
                .joinAll()

            runOnUiThread {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private suspend fun loadUser(): RanchatUserDto {
        val pointProperties = serverApi.pointProperties().body()

        // The bonus line is shown only for a positive percent. With null properties or 0, it keeps
        // its layout state.
        if (pointProperties != null && pointProperties.billingCardAdditionalPercent > 0) {
            binding.textViewAlternatePaymentDescription.visibility = View.VISIBLE
            binding.textViewAlternatePaymentDescription.text =
                "등록된 카드로 구매하실 경우 ${pointProperties.billingCardAdditionalPercent}% 추가 적립됩니다."
        }

        // Suspends until the nested launch gets a non-null user. The point label then becomes
        // visible, and PointChangeEvent carries the points to the listener set up in onCreate.
        return suspendCoroutine { cont ->
            launchOnLifecycle {
                val user = serverApi.user().body()
                if (user != null) {
                    cont.resume(user)

                    binding.textViewPoint.visibility = View.VISIBLE

                    EventBus.instance.post(PointChangeEvent(user.point))
                }
            }
        }
    }

    /**
     * Fills the point-product list from the server's names, kept only where the store also knows
     * them. A null server body returns with no adapter set.
     */
    private suspend fun loadInAppProductList() {
        val list = serverApi.skuNames().body() ?: return

        val skuList = list.map { it.skuName }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    skuList.map { sku ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    },
                )
                .build()

        val productDetailsList = billingClient.queryProductDetails(queryProductDetailsParams).productDetailsList

        // Keeps server order but drops names the store returned no details for. For example,
        // server A, B, C with store details for A and C yields A, C. A null details list empties
        // the result.
        val filteredSkuList =
            list.filter { sku -> productDetailsList?.find { it.productId == sku.skuName } != null }

        // Each kept item gets its matching details. The filter above guarantees a match, so
        // continue is not reached for these items.
        for (sku in filteredSkuList) {
            sku.details =
                productDetailsList?.find { it.productId == sku.skuName } ?: continue
        }

        runOnUiThread {
            binding.gridViewPayment.adapter = PaymentAdapter(filteredSkuList)
        }
    }

    /**
     * Shows skeleton placeholders over the plan list and the cancel link while the store is asked
     * for the single subscription product named by subscribeDto.productId.
     */
    private suspend fun loadSubscribeProductList(subscribeDto: SubscribeDto) {
        val skeleton = binding.recyclerViewPremiumPricing.createSkeleton(skeletonConfig())
        val cancelSkeleton = binding.textViewPremiumCanCancel.createSkeleton(skeletonConfig())

        skeleton.showSkeleton()
        cancelSkeleton.showSkeleton()

        binding.recyclerViewPremiumPricing.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The adapter starts with the server's planDetails, and store details are added through
        // setProducts once known.
        val adapter = SubscribePricingAdapter(this, subscribeDto.planDetails)

        binding.recyclerViewPremiumPricing.adapter = adapter

        val subscriptionList = listOf(subscribeDto.productId)

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    subscriptionList.map { sku ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    },
                )
                .build()

        val queryProductDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)

        // Only the first returned product is used.
        val productDetails = queryProductDetailsResult.productDetailsList?.getOrNull(0)

        // No product or no offers hides the whole premium section. The skeletons are left as they
        // are, since the section is gone.
        if (productDetails == null || productDetails.subscriptionOfferDetails.isNullOrEmpty()) {
            binding.layoutPremium.visibility = View.GONE

            return
        }

        adapter.setProducts(productDetails)

        // Plan clicks go to subscribePurchaseListener, which records planId and price before
        // launching the store flow.
        adapter.setOnPurchaseButtonClickListener(
            subscribePurchaseListener(this, productDetails),
        )

        skeleton.showOriginal()
        cancelSkeleton.showOriginal()
    }

    /**
     * Reads the server's subscription state and binds the cancel link. A subscription billed
     * outside the store opens its manageUrl; anything else opens the store's subscription page. A
     * null body leaves any earlier listener in place.
     */
    private suspend fun refreshCancelEvent() {
        val subscribeResult = serverApi.hasSubscribeByTossBilling().body()

        if (subscribeResult != null) {
            binding.textViewPremiumCanCancel.setOnClickListener {
                if (subscribeResult.subscribedByTossBilling) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(subscribeResult.manageUrl)
                    startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("http://play.google.com/store/account/subscriptions")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Store callback after a purchase flow started by launchBillingFlow.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // A null or empty list returns before the response code is checked, so an error with no
        // purchases shows nothing.
        if (purchases.isNullOrEmpty()) {
            return
        }

        // A non-OK result shows its debug message only when it is not blank. The listed purchases
        // are still processed below.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (billingResult.debugMessage.isNotBlank()) {
                showToast(billingResult.debugMessage)
            }
        }

        // Non-renewing purchases are handled before auto-renewing ones, and both groups go through
        // consumeProductId.
        purchases
            .filter { !it.isAutoRenewing }
            .forEach { consumeProductId(it) }

        purchases
            .filter { it.isAutoRenewing }
            .forEach { consumeProductId(it) }
    }

    /**
     * Consumes a purchase and then refreshes the user. A pending purchase only gets a toast and is
     * left for a later callback or the consume sweep.
     */
    private fun consumeProductId(
        purchase: Purchase,
        doNext: (() -> Unit)? = null,
    ) {
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            showToast(R.string.pending_payment)
        } else {
            launchWithProgressOnLifecycle {
                val params =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                // The consume result is not inspected; the steps below run whatever it returns.
                billingClient.consumePurchase(params)

                // A 100 ms pause comes before reloading the user, and the reload also posts the
                // new point balance.
                delay(100)

                loadUser()

                // Resets the stored gender-prompt flag after each completed consume.
                SrPreference.putBoolean("do.not.ask.gender", false)

                showToast(R.string.charging_complete)

                doNext?.invoke()
            }
        }
    }

    /** Shows the premium section and loads the plans of the server's subscription into it. */
    private fun premiumBlock(activity: PaymentActivity): suspend CoroutineScope.() -> Unit = {
        serverApi.getSubscribeDto().body()?.let {
            activity.binding.layoutPremium.visibility = View.VISIBLE
            // Only a non-null subscription DTO shows the section. loadSubscribeProductList may
            // hide it again when the store has no offers.
            activity.loadSubscribeProductList(it)
        }
    }

    /** Consumes the purchases that the store still holds. */
    private fun consumeJobBlock(activity: PaymentActivity): suspend CoroutineScope.() -> Unit = {
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            // Queries in-app purchases, then subscription purchases, and sends every returned
            // purchase to consumeProductId. Pending ones only get a toast.
            activity.billingClient
                .queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
                .purchasesList
                .forEach { activity.consumeProductId(it) }
        }
    }

    /** Sets planId and price for the chosen plan, and launches the store's flow for its offer. */
    private fun subscribePurchaseListener(
        activity: PaymentActivity,
        productDetails: ProductDetails,
    ): (ProductDetails.SubscriptionOfferDetails) -> Unit = { offer ->
        activity.planId = offer.basePlanId
        activity.price = (offer.pricingPhases.pricingPhaseList[0].priceAmountMicros / 1_000_000).toInt()
        activity.billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offer.offerToken)
                            .build(),
                    ),
                )
                .build(),
        )
    }

    /**
     * Skeleton style: a divider-colored mask with shimmer off via the false flag, and every other
     * value from the library defaults.
     */
    private fun skeletonConfig(): SkeletonConfig {
        return SkeletonConfig(
            ContextCompat.getColor(this, R.color.divider),
            SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
            false,
            ContextCompat.getColor(this, SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS,
            SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
            SkeletonLayout.DEFAULT_SHIMMER_ANGLE,
        )
    }

    /**
     * Binds one row per store-backed point product. Items must already have details set, which
     * loadInAppProductList does before building the adapter.
     */
    inner class PaymentAdapter(private val dataList: List<SkuItemDto>) :
        RecyclerView.Adapter<PaymentAdapter.Holder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): Holder {
            return Holder(RowPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: Holder,
            position: Int,
        ) {
            val item = dataList[position]

            holder.binding.apply {
                val context = this@PaymentActivity

                // Shows an empty price when the product has no one-time offer details.
                textViewPrice.text = item.details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                textViewAmount.text = item.formatAmount
                // Time-type items show the minutes-ticket label and the clock icon; the others
                // show P and the point mark.
                textViewTimeTicketDescription.text = if (item.isTimeType) context.getString(R.string.minutes_ticket) else "P"

                val imageId = if (item.isTimeType) R.drawable.clock_payment else R.drawable.point_mark_m
                imageViewPointMark.setImageResource(imageId)

                // Launches the store flow for the row's product. The account and profile ids are
                // both the user's unique key and the client type, joined by a hyphen.
                val clickListener = {
                    billingClient.launchBillingFlow(
                        this@PaymentActivity,
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(item.details)
                                        .build(),
                                ),
                            )
                            .setObfuscatedAccountId("${UserContext.userUniqueKey}-${context.getString(R.string.client_type)}")
                            .setObfuscatedProfileId("${UserContext.userUniqueKey}-${context.getString(R.string.client_type)}")
                            .build(),
                    )
                }

                // The row and its buy button start the same flow.
                root.setOnClickListener {
                    clickListener()
                }
                buttonBuy.setOnClickListener {
                    clickListener()
                }
            }
        }

        inner class Holder(val binding: RowPaymentBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

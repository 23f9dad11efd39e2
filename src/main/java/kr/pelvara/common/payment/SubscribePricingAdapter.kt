/*
 * Rows follow planDetails, so their count and order come from the server, while offers only supply
 * prices and the object handed to the listener. Until setProducts runs, or for a plan with no
 * matching offer, a row shows an empty price and its button does nothing. The listener can be set
 * at any time, since each click reads it when it happens.
 */
package kr.pelvara.common.payment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import kr.pelvara.common.databinding.RowSubscribePricingBinding

/**
 * A row per premium plan of the server, priced by the store's offer for that plan once the store's
 * product is set. Buying is possible only for a plan that the store offers.
 */
class SubscribePricingAdapter(private val context: Context, private val planDetails: List<PlanDetail>) :
    RecyclerView.Adapter<SubscribePricingAdapter.Holder>() {
    private var offers = listOf<ProductDetails.SubscriptionOfferDetails>()
    private var onPurchaseButtonClick: ((ProductDetails.SubscriptionOfferDetails) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(productDetails: ProductDetails) {
        // A product with no subscription offers clears the list, blanking every price.
        offers = productDetails.subscriptionOfferDetails.orEmpty()
        notifyDataSetChanged()
    }

    fun setOnPurchaseButtonClickListener(listener: (ProductDetails.SubscriptionOfferDetails) -> Unit) {
        onPurchaseButtonClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowSubscribePricingBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = planDetails.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = planDetails[position]
        // Matched on base plan id; if several offers share it, find takes the first.
        val offer = offers.find { it.basePlanId == plan.planId }
        holder.binding.textViewPlanName.text = plan.name
        // Only the first pricing phase's formatted price is shown.
        holder.binding.textViewPlanPrice.text = offer?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice.orEmpty()
        holder.binding.buttonPurchase.setOnClickListener { offer?.let { onPurchaseButtonClick?.invoke(it) } }
    }

    class Holder(val binding: RowSubscribePricingBinding) : RecyclerView.ViewHolder(binding.root)
}

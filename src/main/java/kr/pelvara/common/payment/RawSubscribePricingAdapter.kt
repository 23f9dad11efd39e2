/*
 * Unlike SubscribePricingAdapter, rows come from the server's pricing list instead of the store's
 * offers, in that list's order and number, and reuse that adapter's Holder and row binding. A tap
 * passes the row's plan id and won price to onClickPurchase.
 */
package kr.pelvara.common.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.pelvara.common.databinding.RowSubscribePricingBinding
import kr.pelvara.common.utils.toNumberFormat

/**
 * A row per plan of the server's pricing, priced in won, named by the server's plan details.
 */
class RawSubscribePricingAdapter(
    private val context: Context,
    private val pricing: List<SubscribePricingDto>,
    private val planDetails: List<PlanDetail>,
    private val onClickPurchase: (planId: String, priceKrw: Int) -> Unit,
) : RecyclerView.Adapter<SubscribePricingAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubscribePricingAdapter.Holder(RowSubscribePricingBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = pricing.size

    override fun onBindViewHolder(holder: SubscribePricingAdapter.Holder, position: Int) {
        val price = pricing[position]
        // A plan id with no matching detail shows the id itself as its name.
        holder.binding.textViewPlanName.text = planDetails.find { it.planId == price.planId }?.name ?: price.planId
        // e.g. priceKrw 9900 shows as ₩9,900.
        holder.binding.textViewPlanPrice.text = "₩${price.priceKrw.toNumberFormat()}"
        holder.binding.buttonPurchase.setOnClickListener { onClickPurchase(price.planId, price.priceKrw) }
    }
}

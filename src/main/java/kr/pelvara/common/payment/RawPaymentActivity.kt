/*
 * Shows the user's point balance, a list of point and time products, and a premium plan section
 * that appears only when the server returns subscription data. onCreate starts separate coroutines
 * for four jobs: loading the balance, loading the SKU list and premium section before revealing
 * the page, re-loading the balance on every PointChangeEvent, and wiring the cancel text to a
 * management URL. Tapping a product opens TossPaymentActivity with a new random order id. Tapping
 * a premium plan either confirms and subscribes with a registered billing key, or opens
 * RequestBillingAuthWebActivity so a key can be registered.
 */
package kr.pelvara.common.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import kotlinx.coroutines.launch
import kr.pelvara.common.BaseActivity
import kr.pelvara.common.R
import kr.pelvara.common.databinding.ActivityRawPaymentBinding
import kr.pelvara.common.databinding.RowPaymentBinding
import kr.pelvara.common.eventbus.EventBus
import kr.pelvara.common.eventbus.event.PointChangeEvent
import kr.pelvara.common.eventbus.event.PremiumSubscribedEvent
import kr.pelvara.common.toss.TossPaymentActivity
import kr.pelvara.common.utils.launchOnLifecycle
import kr.pelvara.common.utils.launchWithProgressOnLifecycle
import kr.pelvara.common.utils.serverApi
import kr.pelvara.common.utils.showToast
import kr.pelvara.common.utils.toNumberFormat
import kr.pelvara.common.widget.dialog.CommonAlertDialog

class RawPaymentActivity : BaseActivity<ActivityRawPaymentBinding>(ActivityRawPaymentBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.buy_point)
        binding.gridViewPayment.layoutManager = LinearLayoutManager(this)

        refreshUserPoint()

        // The progress bar is hidden and rootLayout shown only after skuNames and
        // refreshPremiumLayout have both returned. If skuNames has no body, no adapter is set, but
        // the page is still revealed.
        launchWithProgressOnLifecycle {
            val res = serverApi.skuNames()
            res.body()?.also {
                binding.gridViewPayment.adapter = PaymentAdapter(it)
            }

            // This suspends on up to two more requests, so the page stays hidden until they
            // finish.
            refreshPremiumLayout()

            binding.progressBar.visibility = View.GONE
            binding.rootLayout.visibility = View.VISIBLE
        }

        launchOnLifecycle {
            // Each PointChangeEvent starts a new user() request. refreshUserPoint launches its own
            // coroutine, so this listener does not wait for the result.
            EventBus.instance.listen(PointChangeEvent::class.java) {
                refreshUserPoint()
            }
        }

        // 토스 빌링 관련 요청 - 구독권 정보 불러오기
        launchOnLifecycle {
            val subres = serverApi.hasSubscribeByTossBilling()
            // If hasSubscribeByTossBilling returns no body, textViewPremiumCanCancel gets no click
            // listener. Otherwise a tap opens manageUrl in whatever app handles ACTION_VIEW.
            subres.body()?.also { response ->
                binding.textViewPremiumCanCancel.apply {
                    setOnClickListener {
                        Intent(Intent.ACTION_VIEW).also { i ->
                            i.data = Uri.parse(response.manageUrl)
                            startActivity(i)
                        }
                    }
                }
            }
        }

    }

    /**
     * This is an inner class so that rows can call getString and startActivity on the enclosing
     * activity.
     */
    inner class PaymentAdapter(private val dataList: List<SkuItemDto>): RecyclerView.Adapter<PaymentAdapter.Holder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val binding = RowPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return Holder(binding)
        }

        override fun getItemCount(): Int = dataList.count()

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = dataList[position]
            val b = holder.binding
            // The price comes from basePriceKrw with a won sign in front.
            b.textViewPrice.text = "₩${data.basePriceKrw.toNumberFormat()}"
            b.textViewAmount.text = data.formatAmount
            // For time-type SKUs the row shows the minutes-ticket text and the clock icon. Other
            // SKUs show "P" and the point mark.
            b.textViewTimeTicketDescription.text = if (data.isTimeType) getString(R.string.minutes_ticket) else "P"
            b.imageViewPointMark.setImageResource(if (data.isTimeType) R.drawable.clock_payment else R.drawable.point_mark_m)

            val listener = View.OnClickListener {
                // A new UUID is made on every tap, so two taps open two payment screens with
                // different order ids.
                val orderId = UUID.randomUUID().toString()
                Intent(this@RawPaymentActivity, TossPaymentActivity::class.java)
                    .putExtra("key.order.id", orderId)
                    .putExtra("key.product.id", data.skuName)
                    .also {
                        startActivity(it)
                    }
            }

            // The row and its buy button share one listener, so a tap on either starts the same
            // purchase.
            b.root.setOnClickListener(listener)
            b.buttonBuy.setOnClickListener(listener)
        }

        inner class Holder(val binding: RowPaymentBinding): RecyclerView.ViewHolder(binding.root)
    }

    /**
     * The text view is made visible only once user() returns a body. isAnimation is passed through
     * to setText and defaults to true.
     */
    private fun refreshUserPoint(isAnimation: Boolean = true) {
        lifecycleScope.launch {
            serverApi.user().body()?.also {
                binding.textViewPoint.apply {
                    visibility = View.VISIBLE
                    setText(it.point.toNumberFormat(), isAnimation)
                }
            }
        }
    }

    private suspend fun refreshPremiumLayout(){
        // getSubscribeDto 타입은 SubscribeDto
        val subRes = serverApi.getSubscribeDto()

        // With no subscription body, the pricing request is skipped and layoutPremium is never
        // made visible.
        if (subRes.body() == null) return
        val pricingRes = serverApi.getSubscribePricing()
        pricingRes.body()?.also {
            // Only the visibility change is posted to the UI thread. The layout manager and
            // adapter below are set directly in the calling coroutine.
            runOnUiThread {
                binding.layoutPremium.visibility = View.VISIBLE
            }
            binding.recyclerViewPremiumPricing.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // onClickPurchase passes the chosen plan id and price. Each click checks for a billing
            // key inside its own progress-wrapped coroutine.
            binding.recyclerViewPremiumPricing.adapter =
                RawSubscribePricingAdapter(this, it, subRes.body()!!.planDetails,
                    onClickPurchase = { planId, priceKrw ->
                        this@RawPaymentActivity.launchWithProgressOnLifecycle {
                            // 빌링키 등록 유무로 확인
                            val hasBillKey = serverApi.hasBillingKey().body()
                            hasBillKey?.apply {
                                // With a registered key the user confirms in a dialog. Without
                                // one, RequestBillingAuthWebActivity receives the plan id and
                                // amount. If hasBillingKey returns no body, nothing happens.
                                if (registered) {
                                    CommonAlertDialog(this@RawPaymentActivity,
                                        false,
                                        title = "프리미엄 구매",
                                        description = "프리미엄을 구매하시겠습니까?",
                                        positiveButtonText = "구매" to {
                                            this@RawPaymentActivity.launchWithProgressOnLifecycle {
                                                // A fresh order id is made for each confirmed
                                                // purchase.
                                                val orderId = UUID.randomUUID().toString() // 주문 id 생성
                                                val res = PurchaseAlternativeBillingRequest(
                                                    planId,
                                                    orderId,
                                                    priceKrw
                                                ).run {
                                                    serverApi.subscribeAlternativeBilling(this)
                                                }
                                                // Only a response body posts PremiumSubscribedEvent,
                                                // hides the premium section and shows the toast.
                                                // With no body, nothing changes beyond the progress
                                                // indicator.
                                                res.body()?.also {
                                                    EventBus.instance.post(PremiumSubscribedEvent())
                                                    binding.layoutPremium.visibility = View.GONE
                                                    showToast("프리미엄이 적용되었습니다.")
                                                }
                                            }
                                        },
                                        negativeButtonText = "취소" to {}).show()
                                } else {
                                    startActivity(
                                        Intent(this@RawPaymentActivity, RequestBillingAuthWebActivity::class.java)
                                            .putExtra("key.product.id", planId)
                                            .putExtra("key.amount", priceKrw)
                                    )
                                }
                            }
                        }
                    })
        }
    }
}

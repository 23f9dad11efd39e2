/*
 * Declares the server's REST endpoints as Retrofit suspend calls that return Response, so callers
 * check success and body themselves. serverUrl prefers the server.url setting, which ScreenTest
 * points at its StubServer, over the built-in value, and serverApi reuses its client while that
 * address is unchanged.
 */
package kr.pelvara.common.utils

import kr.pelvara.common.App
import kr.pelvara.common.R
import kr.pelvara.common.payment.BillingKeyDto
import kr.pelvara.common.payment.PointPropertiesDto
import kr.pelvara.common.payment.PurchaseAlternativeBillingRequest
import kr.pelvara.common.payment.SkuItemDto
import kr.pelvara.common.payment.SubscribeDto
import kr.pelvara.common.payment.SubscribePricingDto
import kr.pelvara.common.payment.TossBillingSubscriptionDto
import kr.pelvara.common.ranchatuser.RanchatUserDto
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * A non-2xx answer does not throw; its body() is null, which TossPaymentActivity checks for.
 */
interface ServerApi {
    @GET("user")
    suspend fun user(): Response<RanchatUserDto>

    @GET("point/properties")
    suspend fun pointProperties(): Response<PointPropertiesDto>

    @GET("point/skus")
    suspend fun skuNames(): Response<List<SkuItemDto>>

    @GET("billing/key")
    suspend fun hasBillingKey(): Response<BillingKeyDto>

    @POST("subscribe/alternative-billing")
    suspend fun subscribeAlternativeBilling(@Body request: PurchaseAlternativeBillingRequest): Response<Unit>

    @GET("subscribe/toss-billing")
    suspend fun hasSubscribeByTossBilling(): Response<TossBillingSubscriptionDto>

    @GET("subscribe")
    suspend fun getSubscribeDto(): Response<SubscribeDto>

    @GET("subscribe/pricing")
    suspend fun getSubscribePricing(): Response<List<SubscribePricingDto>>
}

/** The server's base address: the setting "server.url", else the app's server_url. */
val serverUrl: String
    get() = SrPreference.getString("server.url") ?: App.instance.getString(R.string.server_url)

/** The API for the current serverUrl, made again only when the setting changes. */
private var api: Pair<String, ServerApi>? = null

val serverApi: ServerApi
    get() {
        val url = serverUrl
        // e.g. after server.url changes from one address to another, the next access builds a
        // client for the new one and replaces the cached pair. Retrofit requires the base url to
        // end in "/", as serverUrl + "pay/success" elsewhere also assumes.
        return api?.takeIf { it.first == url }?.second
            ?: Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ServerApi::class.java).also { api = url to it }
    }

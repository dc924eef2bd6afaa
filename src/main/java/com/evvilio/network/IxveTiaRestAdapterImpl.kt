package com.evvilio.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import px.r0_2
import px.t0_2
import qx.a_2

/**
 * Single instance, so every bid request shares one client and one Gson.
 */
internal object IxveTiaRestAdapterImpl : IxveTiaRestAdapter {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Built on the first bidRequest; the default lazy lock means concurrent first calls build it
     * once.
     */
    private val restApi: IxveTiaApiService by lazy {
        buildRestApi()
    }

    private fun buildRestApi(): IxveTiaApiService {
        val api = "https://bidder.example"

        // The logger discards every message it receives
        val loggingInterceptor = HttpLoggingInterceptor { }.apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttp = OkHttpClient.Builder().also {
            it.a(loggingInterceptor)
        }.build()

        return t0_2().also {
            it.b(api)
            it.a = okHttp
            it.a(a_2(gson))
        }.c().b(IxveTiaApiService::class.java)
    }

    override suspend fun bidRequest(params: AdRequest): r0_2<AdData>? {
        return restApi.bidRequestV3(params)
    }
}

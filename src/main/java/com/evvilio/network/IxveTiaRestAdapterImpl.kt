/*
 * Acts as a single shared adapter that builds its Retrofit bid client on the first bidRequest and
 * forwards every call to it. The gson and restApi instances are each created once per process and
 * then reused. The same Gson instance converts both the request and the response bodies.
 */
package com.evvilio.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object IxveTiaRestAdapterImpl : IxveTiaRestAdapter {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
     * client.
     */
    private val restApi: IxveTiaApiService by lazy {
        buildRestApi()
    }

    private fun buildRestApi(): IxveTiaApiService {
        // The bidder's base url; a setting (system property) points it at another server
        val baseUrl = System.getProperty("ixvetia.bidder.url", "https://bidder.example")

        // The logger discards every message it receives
        val loggingInterceptor = HttpLoggingInterceptor { }.apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttp = OkHttpClient.Builder().also {
            it.addInterceptor(loggingInterceptor)
        }.build()

        // Retrofit rejects a base URL whose path does not end with a slash, so an overriding
        // property value must follow that rule.
        return Retrofit.Builder().also {
            it.baseUrl(baseUrl)
            it.client(okHttp)
            it.addConverterFactory(GsonConverterFactory.create(gson))
        }.build().create(IxveTiaApiService::class.java)
    }

    override suspend fun bidRequest(params: AdRequest): Response<AdData>? {
        return restApi.bidRequestV3(params)
    }
}

/*
 * Declares a Retrofit call that posts an AdRequest as JSON to bid-request-v3 and suspends until it
 * gets AdData back.
 */
package com.evvilio.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IxveTiaApiService {

    @POST("bid-request-v3")
    @Headers("Content-Type: application/json")
    suspend fun bidRequestV3(@Body params: AdRequest): Response<AdData>?
}

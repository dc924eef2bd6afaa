package com.evvilio.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ImpressionV3Api {

    /**
     * API endpoint to post impression data.
     */

    @POST("impression-v3")
    fun postImpression(@Body body: ImpressionRequestV3): Call<ImpressionResponseV3>
}

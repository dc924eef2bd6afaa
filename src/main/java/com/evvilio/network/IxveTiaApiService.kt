package com.evvilio.network

import retrofit2.Response as r0_2
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2

interface IxveTiaApiService {

    @o_2("bid-request-v3")
    @k_2("Content-Type: application/json")
    suspend fun bidRequestV3(@a_2 params: AdRequest): r0_2<AdData>?
}

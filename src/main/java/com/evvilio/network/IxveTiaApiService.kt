package com.evvilio.network

import px.r0_2
import rx.a_2
import rx.k_2
import rx.o_2

interface IxveTiaApiService {

    @o_2("bid-request-v3")
    @k_2("Content-Type: application/json")
    suspend fun bidRequestV3(@a_2 params: AdRequest): r0_2<AdData>?
}

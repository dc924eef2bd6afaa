package com.evvilio.network

import retrofit2.Call as d_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

interface ImpressionV3Api {

    /**
     * API endpoint to post impression data.
     */

    @o_2("impression-v3")
    fun postImpression(@a_2 body: ImpressionRequestV3): d_2<ImpressionResponseV3>
}

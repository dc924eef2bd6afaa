package com.evvilio.network

import px.d_2
import rx.a_2
import rx.o_2

interface ImpressionV3Api {

    /**
     * API endpoint to post impression data.
     */

    @o_2("impression-v3")
    fun postImpression(@a_2 body: ImpressionRequestV3): d_2<ImpressionResponseV3>
}

package com.evvilio.network

import retrofit2.Response as r0_2

interface IxveTiaRestAdapter {

    /**
     * Implementations may return null, so callers must check for it.
     */
    suspend fun bidRequest(params: AdRequest): r0_2<AdData>?
}

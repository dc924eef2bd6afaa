package com.evvilio.network

interface IxveTiaRestManager {


    /**
     * Null is a separate outcome from a failed Result, so callers handle both.
     */
    suspend fun bidRequest(params: AdRequest): Result<AdData>?
}

/*
 * Sends one bid request and returns the raw HTTP Response, status included.
 */
package com.evvilio.network

import retrofit2.Response

interface IxveTiaRestAdapter {

    suspend fun bidRequest(params: AdRequest): Response<AdData>?
}

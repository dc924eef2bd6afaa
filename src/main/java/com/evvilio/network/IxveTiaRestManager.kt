/*
 * Wraps suspending calls so that an IOException, such as a network failure, becomes a null result,
 * while other exceptions still propagate.
 */
package com.evvilio.network

import java.io.IOException

interface IxveTiaRestManager {


    suspend fun bidRequest(params: AdRequest): Result<AdData>?
}

suspend fun <T> suspendSafeExecute(block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: IOException) {
        null
    }
}

package com.evvilio.network

import java.io.IOException

/**
 * Only IOException becomes null; any other exception, including cancellation, still propagates.
 */
suspend fun <T> suspendSafeExecute(block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: IOException) {
        null
    }
}

package com.solrivia.mobile.js.modules

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import kotlinx.coroutines.withTimeoutOrNull

const val SESSION_DRAIN_TIMEOUT_MS = 5000L

/**
 * Waits up to [SESSION_DRAIN_TIMEOUT_MS] for in‑flight requests to finish ([awaitIdle]), then runs [invalidate] exactly once.
 */
suspend fun drainThenInvalidate(
    awaitIdle: suspend () -> Unit,
    invalidate: () -> Unit,
) {
    // A timeout result is ignored, so invalidate still runs after 5 s if requests never finish.
    withTimeoutOrNull(SESSION_DRAIN_TIMEOUT_MS) { awaitIdle() }
    invalidate()
}

/**
 * Client plugin that counts in-flight requests around each send.
 */
fun trackInFlightPlugin(tracker: InFlightRequests): ClientPlugin<Unit> =
    createClientPlugin(
        "SolriviaInFlightRequests",
        createConfiguration = {},
    ) {
        on(Send) { request ->
            tracker.enter()
            // finally keeps the count balanced when send fails or is cancelled, so awaitIdle can
            // reach zero.
            try {
                proceed(request)
            } finally {
                tracker.leave()
            }
        }
    }

/*
 * Bounds how long callers wait for a bootstrap Deferred. After one timeout, later waits fail fast
 * until a reset.
 */
package com.solrivia.mobile.js

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits up to [timeoutMs] for the bootstrap to complete. After a timeout it
 * stays latched, so [await] returns `false` at once, until
 * [onBootstrapArmed] or [onStarted] resets it.
 */
class ColdStartWait(
    private val timeoutMs: Long,
    private val onTimedOut: (timeoutMs: Long) -> Unit,
) {
    @Volatile
    private var latched = false

    /**
     * `true` if [bootstrap] completed within [timeoutMs]; `false` if already
     * latched, or on timeout, which latches and reports it.
     */
    suspend fun await(bootstrap: Deferred<Unit>): Boolean {
        if (latched) return false
        // bootstrap.await() returns Unit, so any completion inside the window is non-null. A
        // bootstrap that fails rethrows here instead of latching.
        if (withTimeoutOrNull(timeoutMs) { bootstrap.await() } != null) return true
        latched = true
        onTimedOut(timeoutMs)
        return false
    }

    fun onBootstrapArmed() { latched = false }

    fun onStarted() { latched = false }
}

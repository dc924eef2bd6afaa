/*
 * Keeps a shared count of active requests; each enter must be paired with a leave, and awaitIdle
 * suspends until the count returns to zero.
 */
package com.solrivia.mobile.js.modules

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Counts active HTTP requests.
 */
class InFlightRequests {
    private val count = MutableStateFlow(0)

    suspend fun awaitIdle() {
        // Returns immediately when the count is already zero, because the state flow emits its
        // current value first.
        count.first { it == 0 }
    }

    fun enter() {
        count.update { it + 1 }
    }

    fun leave() {
        count.update { it - 1 }
    }
}

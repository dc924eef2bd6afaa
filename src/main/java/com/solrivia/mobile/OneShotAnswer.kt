package com.solrivia.mobile

import util.WarningLogger

/**
 * An async answer that is delivered **at most once**: the first [invoke] wins,
 * later ones are ignored. A throwing callback does not propagate to the caller.
 */
class OneShotAnswer<T>(private val callback: (T) -> Unit) {
    private val lock = SyncLock()
    private var answered = false

    fun invoke(result: T) {
        // Only the flag flip is locked; the callback runs outside, so a reentrant invoke just
        // returns.
        val deliver = lock.withLock {
            if (answered) false else { answered = true; true }
        }
        if (!deliver) return
        try {
            callback(result)
        } catch (t: Throwable) {
            WarningLogger.warn(t)
        }
    }
}

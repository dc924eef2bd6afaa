/*
 * Lets unbindService run on a connection the base context rejects without the error reaching the
 * caller.
 */
package com.solrivia.mobile.js

import android.content.Context
import android.content.ContextWrapper
import android.content.ServiceConnection

/**
 * `ContextWrapper` that overrides `unbindService` only: when the base context
 * rejects the connection with an `IllegalArgumentException`, the error goes
 * to [onUnbindRejected] instead of propagating, and any failure of that
 * handler is swallowed.
 */
internal class SandboxBindContext(
    base: Context,
    private val onUnbindRejected: (IllegalArgumentException) -> Unit = ::reportSandboxUnbindRejected,
) : ContextWrapper(base) {
    override fun unbindService(conn: ServiceConnection) {
        try {
            super.unbindService(conn)
        } catch (e: IllegalArgumentException) {
            // runCatching stops a throwing handler from turning a tolerated unbind failure back
            // into a crash. Other exception types from super still propagate.
            runCatching { onUnbindRejected(e) }
        }
    }
}

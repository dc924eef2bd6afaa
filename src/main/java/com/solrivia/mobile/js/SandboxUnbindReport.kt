package com.solrivia.mobile.js

import android.util.Log
import com.solrivia.mobile.logger.Event

/** Logs an unbind that the base context rejected under [Event.ENGINE_ANDROID_SANDBOX_UNBIND_REJECTED]. */
internal fun reportSandboxUnbindRejected(e: IllegalArgumentException) {
    Log.w("Solrivia", Event.ENGINE_ANDROID_SANDBOX_UNBIND_REJECTED, e)
}

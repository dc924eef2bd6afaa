package com.solrivia.mobile.interstitialads

import android.os.Handler
import android.os.Looper

/**
 * Re-raises [e] on the main thread.
 */
internal fun rethrowToHost(e: Throwable) {
    // Thrown inside the posted task, so the caller's try/catch cannot catch it.
    mainHandler.post { throw e }
}

private val mainHandler = Handler(Looper.getMainLooper())

package com.solrivia.mobile.ads

import android.util.Log
import com.solrivia.mobile.logger.Event

/** Logs a rejected bridge command under [Event.WEBVIEW_COMMAND_REJECTED]. */
internal fun sendBridgeRejectEvent(reason: String) {
    Log.w("Solrivia", "${Event.WEBVIEW_COMMAND_REJECTED}: $reason")
}

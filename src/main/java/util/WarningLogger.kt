package util

import android.util.Log

/** Logs a tolerated failure as a warning. */
object WarningLogger {
    @JvmStatic
    fun warn(t: Throwable) {
        Log.w("WarningLogger", t)
    }
}

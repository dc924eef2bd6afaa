package com.evvilio.banner

import android.view.View

/**
 * Represents an in-flight banner tag load.
 *
 * [cancel] is best-effort: it runs [cancelAction] if one is set,
 * otherwise it destroys the loaded view (if already created).
 */
class BannerTagLoadAttempt {
    @Volatile
    var cancelled: Boolean = false

    @Volatile
    var cancelAction: (() -> Unit)? = null

    @Volatile
    var adView: Any? = null

    fun cancel() {
        cancelled = true
        // Both fields are taken and nulled first, so a repeated cancel only sets cancelled again.
        // When an action exists, the view is left to it.
        val action = cancelAction
        cancelAction = null
        val view = adView
        adView = null

        if (action != null) {
            try {
                action.invoke()
            } catch (_: Exception) {
            }
            return
        }

        if (view is View) {
            BannerViewDestroyer.destroy(view)
        }
    }
}

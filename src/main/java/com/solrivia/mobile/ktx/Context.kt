package com.solrivia.mobile.ktx

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.solrivia.mobile.externalLinkScheme
import com.solrivia.mobile.isExternalLinkSchemeAllowed

/**
 * Opens the URL in an external app only for allowed schemes. Blocked schemes and launch
 * failures are logged as warnings and otherwise ignored.
 */
internal fun Context.openExternalLink(url: String) {
    val scheme = externalLinkScheme(url) ?: "<none>"
    if (!isExternalLinkSchemeAllowed(url)) {
        Log.w("Context.openExternalLink", "Blocked click url scheme: $scheme")
        return
    }

    // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start
    // an activity from it.
    val context = applicationContext
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (t: Throwable) {
        Log.w("Context.openExternalLink", "Unable to open click url scheme=$scheme. Error: ${t.message}")
    }
}

/*
 * Forwards the application namespace's openUrl to the openExternalLink extension on the host
 * Context.
 */
package com.solrivia.mobile.js

import android.content.Context
import com.solrivia.mobile.js.modules.ApplicationBase
import com.solrivia.mobile.ktx.openExternalLink

/**
 * Android `application` namespace: host [Context] for `openUrl`.
 */
internal class AndroidApplication(private val context: Context) : ApplicationBase() {

    /**
     * The url is passed along unchanged.
     */
    override fun openUrl(url: String) = context.openExternalLink(url)
}

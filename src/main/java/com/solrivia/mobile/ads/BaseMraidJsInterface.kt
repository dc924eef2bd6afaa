package com.solrivia.mobile.ads

import android.webkit.WebView

/** MRAID bridge that a web ad in [webView] calls; each format names its placement type. */
internal abstract class BaseMraidJsInterface(webView: WebView) {
    abstract val placementType: String
}

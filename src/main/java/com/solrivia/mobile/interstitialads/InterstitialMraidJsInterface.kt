/*
 * Reports the placement type "interstitial" to JavaScript in the WebView, building on the shared
 * MRAID bridge.
 */
package com.solrivia.mobile.interstitialads

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solrivia.mobile.ads.BaseMraidJsInterface

internal class InterstitialMraidJsInterface(webView: WebView) : BaseMraidJsInterface(webView) {
    @get:JavascriptInterface
    override val placementType: String get() = "interstitial"
}

package com.solrivia.mobile.bannerads

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solrivia.mobile.ads.BaseMraidJsInterface

/**
 * Banner-specific MRAID JS bridge: reports the `'inline'` placement type. All other MRAID
 * behaviour is inherited from [BaseMraidJsInterface].
 *
 * @param webView The [WebView] passed to [BaseMraidJsInterface].
 */
internal class BannerMraidJsInterface(webView: WebView) : BaseMraidJsInterface(webView) {

    /** MRAID placement type for banner ads. */
    @get:JavascriptInterface
    override val placementType: String
        get() = "inline"
}

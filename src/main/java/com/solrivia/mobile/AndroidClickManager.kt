package com.solrivia.mobile

import android.content.Context
import com.solrivia.mobile.ads.scene.BidExtAak
import com.solrivia.mobile.ads.scene.BidExtClickBrowser
import com.solrivia.mobile.ads.scene.BidExtSkadn
import com.solrivia.mobile.ktx.openExternalLink

/** Android ClickManager. */
internal class AndroidClickManager(private val context: Context) : ClickManager {
    override fun processClick(
        url: String?,
        clickBrowser: BidExtClickBrowser?,
        aak: BidExtAak?,
        skadn: BidExtSkadn?,
    ): Boolean {
        // A blocked scheme refuses the click before any opener runs; a null url skips this check.
        if (url != null && !isExternalLinkSchemeAllowed(url)) return false
        if (clickBrowser != BidExtClickBrowser.NATIVE) {
            // EMBEDDED (or unknown) → try the embedded opener first; when it
            // declines, the URL opens in the external browser.
            if (!AndroidEmbeddedURLOpener.openUrl(context, url)) {
                url?.let { openExternalLink(context, it) }
            }
        } else {
            // NATIVE → always external browser.
            url?.let { openExternalLink(context, it) }
        }
        // True even when url is null and nothing opened; only a blocked scheme returns false.
        return true
    }
}

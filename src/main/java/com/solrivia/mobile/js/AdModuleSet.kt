package com.solrivia.mobile.js

import com.solrivia.mobile.js.modules.AdAttributionKit
import com.solrivia.mobile.js.modules.AdDialogModule
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.ClosableModule
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.StoreKit
import util.WarningLogger

/**
 * The set of SDK modules wired into a single ad's JavaScript engine.
 */
class AdModuleSet(
    val adDialog: AdDialogModule,
    val adViewController: AdViewController?,
    val webViewChannel: DefaultWebViewChannel,
    val storeKit: StoreKit,
    val adAttributionKit: AdAttributionKit
) {

    /**
     * Closes the channel, and the dialog only when it implements ClosableModule. The view
     * controller, store kit and attribution kit are not closed here.
     */
    fun close() {
        // Each closer runs even if a previous one failed.
        WarningLogger.wrapAll(
            webViewChannel::close,
            { (adDialog as? ClosableModule)?.close() }
        ).forEach {
            // A failing closer is only logged and never rethrown.
            try {
                it()
            } catch (e: Throwable) {
                WarningLogger.warn(e)
            }
        }
    }
}

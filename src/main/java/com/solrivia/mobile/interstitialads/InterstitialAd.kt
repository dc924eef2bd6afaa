/*
 * Builds an Android interstitial ad by giving InterstitialAdBase a dialog, view controller, device
 * data service, ad session, test-mode helper and click manager. The same web view channel and view
 * controller go both to the base class and into the session's module set, so the two share them.
 * Each Android part gets the application context, never the context passed in.
 */
package com.solrivia.mobile.interstitialads

import android.content.Context
import com.solrivia.mobile.AndroidClickManager
import com.solrivia.mobile.AndroidTestModeHelper
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.js.AdModuleSet
import com.solrivia.mobile.js.AdSessionHandle
import com.solrivia.mobile.js.PerAdEngineFactory
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel

/**
 * Private so the channel and controller can be named once and passed to both the super call and
 * buildSession.
 */
class InterstitialAd private constructor(
    context: Context,
    deviceDataService: DeviceDataService,
    webViewChannel: DefaultWebViewChannel,
    adViewController: AdViewController,
) : InterstitialAdBase(
    AndroidAdDialog(context.applicationContext, webViewChannel),
    adViewController,
    deviceDataService,
    buildSession(context.applicationContext, deviceDataService, webViewChannel, adViewController),
    AndroidTestModeHelper(),
    AndroidClickManager(context.applicationContext)
) {

    /**
     * Each call makes a new device data service, channel and controller, so separately built ads
     * share none of them.
     */
    constructor(context: Context) : this(
        context,
        AndroidDeviceDataService(context.applicationContext),
        DefaultWebViewChannel(),
        AdViewController()
    )

    private companion object {
        /**
         * Builds the ad session whose JavaScript engine is created per ad from its module set.
         */
        fun buildSession(
            app: Context,
            deviceDataService: DeviceDataService,
            webViewChannel: DefaultWebViewChannel,
            adViewController: AdViewController
        ): AdSessionHandle {
            // This makes a second AndroidAdDialog, wrapped in DefaultAdDialog, over the same
            // channel as the one given to the base class.
            val modules = AdModuleSet(
                DefaultAdDialog(AndroidAdDialog(app, webViewChannel)),
                adViewController,
                webViewChannel,
                NoOpStoreKit(),
                NoOpAdAttributionKit()
            )

            // The engine is built by this lambda when AdSessionHandle invokes it with a module
            // set, not by buildSession itself.
            return AdSessionHandle(modules) { moduleSet ->
                PerAdEngineFactory.create(app, moduleSet, deviceDataService)
            }
        }
    }
}

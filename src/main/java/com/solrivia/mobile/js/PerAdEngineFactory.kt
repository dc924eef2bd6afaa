/*
 * Assembles one JavaScriptEngine per ad. Android-backed services are built on the application
 * context, while the dialog, web view channel, view controller, store kit and attribution modules
 * come from the given AdModuleSet. Everything is bundled into JavaScriptModules and passed to
 * createJavaScriptEngine.
 */
package com.solrivia.mobile.js

import android.content.Context

import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.FetchLogService

/** Builds a per-ad [JavaScriptEngine] from the ad's module set. */
internal object PerAdEngineFactory {
    fun create(context: Context, modules: AdModuleSet, deviceDataService: DeviceDataService): JavaScriptEngine {
        // Every service below gets the application context rather than the passed one; the !!
        // throws if it is null.
        val appContext = context.applicationContext!!
        val appDataService = AndroidAppDataService(appContext, InitParamsHolder)
        // This single Fetch instance is both the engine's fetch module and the log service's
        // transport, so log uploads go through the same module.
        val fetchModule = Fetch()
        val fetchLogService = FetchLogService(transport = FetchLogTransport(fetchModule))

        val javaScriptModules = JavaScriptModules(
            fetchModule = fetchModule,
            appDataService = appDataService,
            deviceDataServiceModule = DeviceDataServiceModule(deviceDataService),
            adDialog = modules.adDialog,
            localStorage = AndroidLocalStorage(appContext),
            deviceContextService = AndroidDeviceContextService(appContext),
            application = AndroidApplication(appContext),
            webViewChannel = modules.webViewChannel,
            adViewController = modules.adViewController,
            storeKitService = modules.storeKit,
            adAttributionKitService = modules.adAttributionKit,
        )

        // The bundle source caches under cacheDir and reports through the same fetchLogService
        // that the engine logs to.
        return createJavaScriptEngine(
            context = appContext,
            modules = javaScriptModules,
            jsBundleSource = JSBundleSource(appContext.cacheDir.absolutePath, appDataService, fetchLogService),
            logService = fetchLogService,
            logContext = logContextFromAppData(appDataService),
        )
    }
}

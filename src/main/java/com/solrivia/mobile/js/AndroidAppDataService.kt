package com.solrivia.mobile.js

import android.content.Context
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.js.modules.AppData
import com.solrivia.mobile.js.modules.AppDataServiceBase

/**
 * Android `appDataService`: host [Context] package/label + integrator appId.
 */
internal class AndroidAppDataService(
    private val context: Context,
    private val paramsHolder: InitParamsHolder,
) : AppDataServiceBase() {

    override val appData: AppData
        get() {
            var bundleId: String? = null
            var label: String? = null
            try {
                bundleId = context.packageName
                // bundleId is already set here, so a failure in this lookup leaves only label null.
                label = context.applicationInfo.loadLabel(context.packageManager).toString()
            } catch (throwable: Throwable) {
                // Package lookup failures are printed and swallowed.
                throwable.printStackTrace()
            }
            // appName carries the app label. If the lookup fails, bundleId or appName may be null.
            // appId is empty when no params are set.
            return AppData(appName = label, bundleId = bundleId, appId = paramsHolder.params?.key ?: "")
        }
}

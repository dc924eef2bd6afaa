package com.solrivia.mobile

internal object InitParamsHolder {
    var params: InitParams? = null
    var ifa: String? = null

    /** Serialises the read-modify-write updates of [mediationContext] below. */
    private val mediationLock = SyncLock()

    /** Volatile for cheap lock-free readers. */
    @Volatile
    var mediationContext: MediationContext = MediationContext()

    /** The plugin of the current [mediationContext]. */
    var sdkPlugin: SdkPlugin
        get() = mediationContext.plugin
        set(value) {
            // The compare and replace share the lock with updateMediationContext, so neither
            // overwrites the other mid-update.
            mediationLock.withLock {
                // A plugin change drops the previous country; re-declaring the
                // same plugin keeps it.
                if (value != mediationContext.plugin) {
                    // e.g. (SDK, "DE") set to another plugin becomes that plugin with no country.
                    mediationContext = MediationContext(plugin = value)
                }
            }
        }

    fun updateMediationContext(update: MediationContext) {
        mediationLock.withLock {
            val old = mediationContext
            // e.g. old (SDK, "US") plus update (SDK, null) gives (SDK, "US"); plus (SDK, "FR")
            // gives (SDK, "FR").
            mediationContext = if (update.plugin == old.plugin)
                // Same plugin: an absent country falls back to the known one.
                MediationContext(plugin = update.plugin, country = update.country ?: old.country)
            else
                update // different plugin: the previous fields don't survive
        }
    }

}

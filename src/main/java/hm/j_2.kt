package hm

/**
 * App facts read by GeoProviderAdMob.getAppInfo.
 */
data class j_2(
    val debuggable: Boolean,
    val appName: String,
    val versionName: String,
    val packageName: String,
    val versionCode: String,
)

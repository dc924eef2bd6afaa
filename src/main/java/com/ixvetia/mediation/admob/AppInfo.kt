package com.ixvetia.mediation.admob

/**
 * App facts read by GeoProviderAdMob.getAppInfo.
 */
data class AppInfo(
    val debuggable: Boolean,
    val appName: String,
    val versionName: String,
    val packageName: String,
    val versionCode: String,
)

/*
 * Build-time constants: SDK version, bundle URLs, JS environment name and platform tag.
 */
package com.solrivia.mobile

object BuildKonfig {
    /** The SDK version. */
    val VERSION: String = "3.0.3"

    val BUNDLE_URL: String = "https://sdk.vendor.example"

    val BUNDLE_URL_DEV: String = "https://sdk.vendor.example"

    val JS_ENV: String = "prod"

    val PLATFORM: String = "android"
}

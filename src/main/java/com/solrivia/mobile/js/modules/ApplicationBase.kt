package com.solrivia.mobile.js.modules

/** The engine's `application` namespace. */
abstract class ApplicationBase {
    abstract fun openUrl(url: String)
}

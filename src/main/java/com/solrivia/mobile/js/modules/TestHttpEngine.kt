package com.solrivia.mobile.js.modules

import io.ktor.client.engine.HttpClientEngine

/**
 * Test-only slot for a Ktor engine factory (e.g. one returning a MockEngine).
 */
object TestHttpEngine {
    /**
     * Volatile so a factory set on a test thread is seen by others.
     */
    @Volatile
    var engineFactory: (() -> HttpClientEngine)? = null
}

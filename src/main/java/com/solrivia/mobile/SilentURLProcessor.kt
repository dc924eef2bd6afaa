package com.solrivia.mobile

/** Inert: [process] fires nothing. */
class SilentURLProcessor {
    companion object {
        /**
         * Accepts any url, null included, and returns with no side effect.
         */
        fun process(@Suppress("UNUSED_PARAMETER") url: String?) {
            // intentional no-op
        }
    }
}

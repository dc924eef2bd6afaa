package com.solrivia.mobile

import java.util.Locale

/**
 * Declaration of the hosting mediation framework: the plugin plus an optional
 * ISO 3166-1 alpha-2 country.
 */
class MediationContext @JvmOverloads constructor(
    val plugin: SdkPlugin = SdkPlugin.SDK,
    country: String? = null,
) {
    /**
     * e.g. " de " becomes "DE"; "DEU" or "D1" become null.
     */
    val country: String? = country
        ?.let { it.trim().uppercase(Locale.ROOT) }
        // Alpha-2 shape gate: anything but two letters is dropped.
        ?.takeIf { COUNTRY_REGEX.matches(it) }

    private companion object {
        /**
         * Matched against the whole string, so exactly two ASCII letters pass.
         */
        val COUNTRY_REGEX: Regex = Regex("[A-Z]{2}")
    }
}

/*
 * Maps two-letter country codes to a continent and subregion, and gathers basic facts about the
 * running app for the mediation adapter. Both entry points are stateless reads: get does one
 * uppercase lookup in a fixed table, and getAppInfo queries the PackageManager for the current
 * package. Neither throws for bad input. A code missing from the table yields an Unknown region,
 * and any exception while reading package data yields a placeholder record. There is no
 * initialization step, so the two calls can be made in any order, and the table is built once and
 * never changed.
 */
package com.ixvetia.mediation.admob

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

object GeoProviderAdMob {

    /**
     * Fixed version string declared as a compile-time constant, so callers that read it get the
     * value inlined into their own compiled code.
     */
    const val SDK_VERSION = "2.0.4"

    /**
     * Read-only table keyed by uppercase two-letter codes, each mapped to a continent name and a
     * subregion name. The continent headings only group entries visually; the map itself is flat.
     * Codes not listed here resolve to Unknown in get. mapOf keeps the last value when a key
     * repeats, so adding a code that already exists silently replaces the earlier entry.
     */
    private val regions: Map<String, GeoRegion> = mapOf(
        // ASIA
        "IN" to GeoRegion("Asia", "Southern Asia"),
        "PK" to GeoRegion("Asia", "Southern Asia"),
        "BD" to GeoRegion("Asia", "Southern Asia"),
        "NP" to GeoRegion("Asia", "Southern Asia"),
        "LK" to GeoRegion("Asia", "Southern Asia"),
        "AF" to GeoRegion("Asia", "Southern Asia"),
        "CN" to GeoRegion("Asia", "Eastern Asia"),
        "JP" to GeoRegion("Asia", "Eastern Asia"),
        "KR" to GeoRegion("Asia", "Eastern Asia"),
        "KP" to GeoRegion("Asia", "Eastern Asia"),
        "MN" to GeoRegion("Asia", "Eastern Asia"),
        "TW" to GeoRegion("Asia", "Eastern Asia"),
        "HK" to GeoRegion("Asia", "Eastern Asia"),
        "MO" to GeoRegion("Asia", "Eastern Asia"),
        "ID" to GeoRegion("Asia", "South-Eastern Asia"),
        "SG" to GeoRegion("Asia", "South-Eastern Asia"),
        "MY" to GeoRegion("Asia", "South-Eastern Asia"),
        "TH" to GeoRegion("Asia", "South-Eastern Asia"),
        "VN" to GeoRegion("Asia", "South-Eastern Asia"),
        "PH" to GeoRegion("Asia", "South-Eastern Asia"),
        "MM" to GeoRegion("Asia", "South-Eastern Asia"),
        "KH" to GeoRegion("Asia", "South-Eastern Asia"),
        "LA" to GeoRegion("Asia", "South-Eastern Asia"),
        "BN" to GeoRegion("Asia", "South-Eastern Asia"),
        "TL" to GeoRegion("Asia", "South-Eastern Asia"),
        "AE" to GeoRegion("Asia", "Western Asia"),
        "SA" to GeoRegion("Asia", "Western Asia"),
        "IL" to GeoRegion("Asia", "Western Asia"),
        "TR" to GeoRegion("Asia", "Western Asia"),
        "IR" to GeoRegion("Asia", "Western Asia"),
        "IQ" to GeoRegion("Asia", "Western Asia"),
        "QA" to GeoRegion("Asia", "Western Asia"),
        "KW" to GeoRegion("Asia", "Western Asia"),
        "OM" to GeoRegion("Asia", "Western Asia"),
        "JO" to GeoRegion("Asia", "Western Asia"),
        "LB" to GeoRegion("Asia", "Western Asia"),
        "YE" to GeoRegion("Asia", "Western Asia"),
        "SY" to GeoRegion("Asia", "Western Asia"),
        "BH" to GeoRegion("Asia", "Western Asia"),
        "KZ" to GeoRegion("Asia", "Central Asia"),
        "UZ" to GeoRegion("Asia", "Central Asia"),
        "TM" to GeoRegion("Asia", "Central Asia"),
        "TJ" to GeoRegion("Asia", "Central Asia"),
        "KG" to GeoRegion("Asia", "Central Asia"),

        // EUROPE
        "DE" to GeoRegion("Europe", "Western Europe"),
        "FR" to GeoRegion("Europe", "Western Europe"),
        "NL" to GeoRegion("Europe", "Western Europe"),
        "BE" to GeoRegion("Europe", "Western Europe"),
        "CH" to GeoRegion("Europe", "Western Europe"),
        "AT" to GeoRegion("Europe", "Western Europe"),
        "LU" to GeoRegion("Europe", "Western Europe"),
        "GB" to GeoRegion("Europe", "Northern Europe"),
        "IE" to GeoRegion("Europe", "Northern Europe"),
        "SE" to GeoRegion("Europe", "Northern Europe"),
        "NO" to GeoRegion("Europe", "Northern Europe"),
        "DK" to GeoRegion("Europe", "Northern Europe"),
        "FI" to GeoRegion("Europe", "Northern Europe"),
        "IS" to GeoRegion("Europe", "Northern Europe"),
        "IT" to GeoRegion("Europe", "Southern Europe"),
        "ES" to GeoRegion("Europe", "Southern Europe"),
        "PT" to GeoRegion("Europe", "Southern Europe"),
        "GR" to GeoRegion("Europe", "Southern Europe"),
        "RS" to GeoRegion("Europe", "Southern Europe"),
        "HR" to GeoRegion("Europe", "Southern Europe"),
        "SI" to GeoRegion("Europe", "Southern Europe"),
        "BA" to GeoRegion("Europe", "Southern Europe"),
        "ME" to GeoRegion("Europe", "Southern Europe"),
        "MK" to GeoRegion("Europe", "Southern Europe"),
        "AL" to GeoRegion("Europe", "Southern Europe"),
        "PL" to GeoRegion("Europe", "Eastern Europe"),
        "CZ" to GeoRegion("Europe", "Eastern Europe"),
        "HU" to GeoRegion("Europe", "Eastern Europe"),
        "RO" to GeoRegion("Europe", "Eastern Europe"),
        "UA" to GeoRegion("Europe", "Eastern Europe"),
        "BY" to GeoRegion("Europe", "Eastern Europe"),
        "BG" to GeoRegion("Europe", "Eastern Europe"),
        "SK" to GeoRegion("Europe", "Eastern Europe"),
        "MD" to GeoRegion("Europe", "Eastern Europe"),
        "RU" to GeoRegion("Europe", "Eastern Europe"),

        // AFRICA
        "NG" to GeoRegion("Africa", "Western Africa"),
        "GH" to GeoRegion("Africa", "Western Africa"),
        "SN" to GeoRegion("Africa", "Western Africa"),
        "CI" to GeoRegion("Africa", "Western Africa"),
        "CM" to GeoRegion("Africa", "Middle Africa"),
        "TD" to GeoRegion("Africa", "Middle Africa"),
        "CG" to GeoRegion("Africa", "Middle Africa"),
        "CD" to GeoRegion("Africa", "Middle Africa"),
        "GA" to GeoRegion("Africa", "Middle Africa"),
        "GQ" to GeoRegion("Africa", "Middle Africa"),
        "KE" to GeoRegion("Africa", "Eastern Africa"),
        "UG" to GeoRegion("Africa", "Eastern Africa"),
        "TZ" to GeoRegion("Africa", "Eastern Africa"),
        "ET" to GeoRegion("Africa", "Eastern Africa"),
        "SO" to GeoRegion("Africa", "Eastern Africa"),
        "RW" to GeoRegion("Africa", "Eastern Africa"),
        "BI" to GeoRegion("Africa", "Eastern Africa"),
        "ZA" to GeoRegion("Africa", "Southern Africa"),
        "BW" to GeoRegion("Africa", "Southern Africa"),
        "ZW" to GeoRegion("Africa", "Southern Africa"),
        "ZM" to GeoRegion("Africa", "Southern Africa"),
        "NA" to GeoRegion("Africa", "Southern Africa"),
        "LS" to GeoRegion("Africa", "Southern Africa"),
        "SZ" to GeoRegion("Africa", "Southern Africa"),
        "MZ" to GeoRegion("Africa", "Eastern Africa"),
        "EG" to GeoRegion("Africa", "Northern Africa"),
        "MA" to GeoRegion("Africa", "Northern Africa"),
        "DZ" to GeoRegion("Africa", "Northern Africa"),
        "TN" to GeoRegion("Africa", "Northern Africa"),
        "LY" to GeoRegion("Africa", "Northern Africa"),
        "SD" to GeoRegion("Africa", "Northern Africa"),

        // AMERICA
        "US" to GeoRegion("America", "Northern America"),
        "CA" to GeoRegion("America", "Northern America"),
        "MX" to GeoRegion("America", "Central America"),
        "GT" to GeoRegion("America", "Central America"),
        "CU" to GeoRegion("America", "Caribbean"),
        "DO" to GeoRegion("America", "Caribbean"),
        "JM" to GeoRegion("America", "Caribbean"),
        "HT" to GeoRegion("America", "Caribbean"),
        "BR" to GeoRegion("America", "South America"),
        "AR" to GeoRegion("America", "South America"),
        "CL" to GeoRegion("America", "South America"),
        "CO" to GeoRegion("America", "South America"),
        "PE" to GeoRegion("America", "South America"),
        "VE" to GeoRegion("America", "South America"),
        "EC" to GeoRegion("America", "South America"),
        "BO" to GeoRegion("America", "South America"),
        "PY" to GeoRegion("America", "South America"),
        "UY" to GeoRegion("America", "South America"),

        // OCEANIA
        "AU" to GeoRegion("Oceania", "Australia & New Zealand"),
        "NZ" to GeoRegion("Oceania", "Australia & New Zealand"),
        "PG" to GeoRegion("Oceania", "Melanesia"),
        "FJ" to GeoRegion("Oceania", "Melanesia"),
        "SB" to GeoRegion("Oceania", "Melanesia"),
        "VU" to GeoRegion("Oceania", "Melanesia"),
        "NC" to GeoRegion("Oceania", "Melanesia"),
        "FM" to GeoRegion("Oceania", "Micronesia"),
        "GU" to GeoRegion("Oceania", "Micronesia"),
        "KI" to GeoRegion("Oceania", "Micronesia"),
        "MH" to GeoRegion("Oceania", "Micronesia"),
        "NR" to GeoRegion("Oceania", "Micronesia"),
        "PW" to GeoRegion("Oceania", "Micronesia"),
        "WS" to GeoRegion("Oceania", "Polynesia"),
        "TO" to GeoRegion("Oceania", "Polynesia"),
        "TV" to GeoRegion("Oceania", "Polynesia"),

        // ANTARCTICA
        "AQ" to GeoRegion("Antarctica", "Antarctica"),
    )

    /**
     * Uppercases the input before lookup, so "de" and "De" both find Western Europe, and
     * uppercase() does not depend on the device locale. No trimming is done. " de", an empty
     * string, or an absent code such as "XX" all miss and return a new GeoRegion("Unknown",
     * "Unknown").
     */
    fun get(countryCode: String): GeoRegion = regions[countryCode.uppercase()] ?: GeoRegion("Unknown", "Unknown")

    /**
     * Collects the debuggable flag, display label, version name, package name and version code for
     * the current app, and passes them to AppInfo positionally in that order.
     */
    fun getAppInfo(context: Context): AppInfo {
        // Any exception from the PackageManager calls, such as NameNotFoundException from
        // getPackageInfo, discards the partial results and returns the fallback record instead.
        return try {
            val pm  = context.packageManager
            val pkg = context.packageName
            // Tests the single FLAG_DEBUGGABLE bit in the application flags. A non-zero result
            // means the app is marked debuggable; otherwise the value is false.
            val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // Flags value 0 requests no extra sections, only the basic fields used below: the
            // version name and the version code.
            val packageInfo = pm.getPackageInfo(pkg, 0)
            // The label is read from the ApplicationInfo through the PackageManager and converted
            // to a String, because it comes back as a CharSequence.
            val name = pm.getApplicationLabel(context.applicationInfo).toString()

            // SDK 28+（Android 9）版本号改用 longVersionCode
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                // longVersionCode also carries the major version in its high 32 bits. With no
                // major set and a versionCode of 42, it is simply 42, matching the older branch.
                packageInfo.longVersionCode
            else
                @Suppress("DEPRECATION") packageInfo.versionCode.toLong()

            // The version name falls back to lowercase "unknown" when null, the same string the
            // catch branch uses. The code is passed as decimal text, so 42 becomes "42".
            AppInfo(
                debuggable,
                name,
                packageInfo.versionName ?: "unknown",
                pkg,
                code.toString(),
            )
        } catch (_: Exception) {
            // The fallback reports not debuggable and placeholder strings for every other field. A
            // false debuggable value therefore does not by itself show whether the lookup failed.
            AppInfo(
                false,
                "Unknown",
                "unknown",
                "Unknown",
                "Unknown",
            )
        }
    }
}

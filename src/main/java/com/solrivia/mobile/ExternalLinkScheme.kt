package com.solrivia.mobile

import java.util.Locale

/** External-link schemes that must never be opened by the SDK. */
private val BLOCKED_EXTERNAL_LINK_SCHEME_SET: Set<String> = setOf(
    "javascript",
    "file",
    "content",
    "data",
    "about",
    "blob",
    "itms-services",
)

/**
 * The scheme must start with a letter: "Tel:1" yields "tel", while "1abc:x" has no scheme.
 */
private val SCHEME_REGEX: Regex = Regex("^([A-Za-z][A-Za-z0-9+.-]*):")

/** The diagnostic detail for a refused external link: its scheme, or `none`. */
fun blockedClickDetail(url: String?): String = "click scheme=${url?.let { externalLinkScheme(it) } ?: "none"}"

/** Lowercased `^scheme:` of [url], or null when the RFC 3986 scheme grammar is absent. */
fun externalLinkScheme(url: String): String? {
    return SCHEME_REGEX.find(url.trim())?.groupValues?.get(1)?.lowercase(Locale.ROOT)
}

/**
 * "1x:y" has a colon before any '/', '?' or '#', so it counts as scheme-like; "/a:b" does not.
 */
private fun hasSchemeLikePrefix(trimmed: String): Boolean {
    val colon = trimmed.indexOf(':')
    if (colon < 0) return false
    for (i in 0 until colon) {
        val c = trimmed[i]
        if (c == '/' || c == '?' || c == '#') return false // path/query/fragment before any ':'
    }
    return true
}

/** True when external-link launch is permitted for [url] (not a blocked scheme). */
fun isExternalLinkSchemeAllowed(url: String): Boolean {
    val trimmed = url.trim()
    val scheme = externalLinkScheme(trimmed)
    // Without a valid scheme, relative-looking URLs pass and scheme-like prefixes are refused.
    return if (scheme == null) {
        !hasSchemeLikePrefix(trimmed)
    } else {
        scheme !in BLOCKED_EXTERNAL_LINK_SCHEME_SET
    }
}

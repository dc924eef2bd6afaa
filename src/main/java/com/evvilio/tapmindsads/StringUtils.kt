/*
 * Provides null-tolerant string helpers that treat null as absent instead of throwing.
 */
package com.evvilio.tapmindsads

object StringUtils {

    @JvmStatic
    fun isValidString(value: String?): Boolean {
        return !value.isNullOrEmpty()
    }

    @JvmStatic
    fun emptyIfNull(value: String?): String = value.orEmpty()

    @JvmStatic
    fun toLowerCase(value: String?): String? = value?.lowercase()

    @JvmStatic
    fun toUpperCase(value: String?): String? = value?.uppercase()

    @JvmStatic
    fun contains(text: String?, value: String?, ignoreCase: Boolean = false): Boolean {
        // A null search value returns false, even though an empty search value matches any
        // non-null text.
        return text?.contains(value ?: return false, ignoreCase) ?: false
    }

    @JvmStatic
    fun isNumber(value: String?): Boolean {
        // Any text that Kotlin parses as a Double counts as a number, for example "1e3".
        return value?.toDoubleOrNull() != null
    }

    @JvmStatic
    fun equals(a: String?, b: String?, ignoreCase: Boolean = false): Boolean {
        return when {
            // Null and "" compare as equal in both directions. Comparing "a" with null compares
            // "a" with "" and returns false.
            a == null -> b == null || b.isEmpty()
            else -> a.equals(b ?: "", ignoreCase)
        }
    }

    @JvmStatic
    fun startsWithAtLeastOnePrefix(text: String?, prefixes: List<String>?): Boolean {
        // Empty text or an empty prefix list gives false, and prefixes always match regardless of
        // case.
        if (text.isNullOrEmpty() || prefixes.isNullOrEmpty()) return false
        return prefixes.any { text.startsWith(it, ignoreCase = true) }
    }
}

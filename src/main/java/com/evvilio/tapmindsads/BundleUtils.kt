/*
 * Provides null-tolerant reads from a possibly null Bundle that fall back to a default, plus a put
 * that chooses the typed setter from the value's runtime type. Argument order differs: getString
 * and getInt take the key first and the bundle last, while the other getters take the bundle
 * first.
 */
package com.evvilio.tapmindsads

import android.os.Bundle

object BundleUtils {

    @JvmStatic
    fun getString(key: String, defaultValue: String? = null, bundle: Bundle?): String? {
        return if (bundle != null) {
            // A key that is stored with a null value also yields defaultValue.
            bundle.getString(key) ?: defaultValue
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putIfNotNull(bundle: Bundle, key: String, value: Any?) {
        // Values of unlisted types, such as Float, and null values are silently skipped. Any
        // ArrayList is stored through putStringArrayList.
        when (value) {
            is String           -> bundle.putString(key, value)
            is Boolean          -> bundle.putBoolean(key, value)
            is Int              -> bundle.putInt(key, value)
            is Long             -> bundle.putLong(key, value)
            is Double           -> bundle.putDouble(key, value)
            is Bundle           -> bundle.putBundle(key, value)
            is ArrayList<*>     -> bundle.putStringArrayList(key, value as ArrayList<String>)
            null -> {}
            else -> {}
        }
    }

    @JvmStatic
    fun getBoolean(key: String, bundle: Bundle?, defaultValue: Boolean = false): Boolean {
        return bundle?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getStringArrayList(bundle: Bundle?, key: String): ArrayList<String>? {
        return bundle?.getStringArrayList(key)
    }

    @JvmStatic
    fun getBundle(bundle: Bundle?, key: String): Bundle? {
        return bundle?.getBundle(key)
    }

    @JvmStatic
    fun getLong(bundle: Bundle?, key: String, defaultValue: Long = 0L): Long {
        return bundle?.getLong(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getDouble(bundle: Bundle?, key: String, defaultValue: Double = 0.0): Double {
        return bundle?.getDouble(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int = 0, bundle: Bundle?): Int {
        return bundle?.getInt(key, defaultValue) ?: defaultValue
    }
}

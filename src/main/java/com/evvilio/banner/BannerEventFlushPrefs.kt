/*
 * Persists the banner flush settings and the time of the last successful flush in private
 * SharedPreferences, falling back to the BannerRefreshBridge defaults. init must run first: until
 * then the getters return defaults, and updateFromConfig and markFlushSuccess do nothing.
 * shouldFlushByTtl compares the stored flush time with ttl_ms.
 */
package com.evvilio.banner

import android.content.Context
import android.content.SharedPreferences

import com.evvilio.banner.BannerRefreshBridge.DEFAULT_FLUSH_BATCH_SIZE
import com.evvilio.banner.BannerRefreshBridge.DEFAULT_FLUSH_TTL_MS
import com.evvilio.tapmindsads.IxveTiaLog

/**
 * TTL-based flush settings: ttl_ms (default 10s), batch_size (default 10).
 */
internal object BannerEventFlushPrefs {

    private const val AREA = "BannerFlush"
    private const val PREFS = "ixvetia_banner_flush"
    private const val KEY_TTL_MS = "banner_flush_ttl_ms"
    private const val KEY_BATCH_SIZE = "banner_flush_batch_size"
    private const val KEY_LAST_FLUSH_AT = "banner_last_flush_at"

    /**
     * Volatile so the unlocked null check in init and the getters see a value another thread
     * stored under the lock.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    /**
     * Double-checked init: the first call creates the preferences and later calls return at once.
     */
    fun init(context: Context) {
        if (prefs != null) return
        synchronized(this) {
            if (prefs == null) {
                prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            }
        }
    }

    fun updateFromConfig(ttlMs: Int, batchSize: Int) {
        // Before init, the new settings are dropped rather than kept for later.
        val p = prefs ?: return
        p.edit()
            .putInt(KEY_TTL_MS, ttlMs)
            .putInt(KEY_BATCH_SIZE, batchSize)
            .apply()
        IxveTiaLog.d(AREA, "prefs ttl=${ttlMs}ms batch=$batchSize")
    }

    fun ttlMs(): Int = prefs?.getInt(KEY_TTL_MS, DEFAULT_FLUSH_TTL_MS) ?: DEFAULT_FLUSH_TTL_MS

    fun batchSize(): Int = prefs?.getInt(KEY_BATCH_SIZE, DEFAULT_FLUSH_BATCH_SIZE) ?: DEFAULT_FLUSH_BATCH_SIZE

    fun lastFlushAtMs(): Long = prefs?.getLong(KEY_LAST_FLUSH_AT, 0L) ?: 0L

    fun markFlushSuccess() {
        prefs?.edit()?.putLong(KEY_LAST_FLUSH_AT, System.currentTimeMillis())?.apply()
    }

    /** True when last successful flush is older than ttl_ms (default 10s). */
    fun shouldFlushByTtl(): Boolean {
        val last = lastFlushAtMs()
        // With no recorded success (0), the TTL never fires, so the first flush must come from
        // another trigger.
        if (last <= 0L) return false
        // Example: last=5000 and ttl=10000 gives true once the clock reaches 15000.
        return System.currentTimeMillis() - last >= ttlMs()
    }
}

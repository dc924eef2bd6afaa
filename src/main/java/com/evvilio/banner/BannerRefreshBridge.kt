package com.evvilio.banner

import android.content.Context
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.IxveTiaLog
import java.util.UUID

/**
 * Maps [AdData] banner rules into:
 * - initial load tags ([BannerLoadConfig])
 * - refresh loop ([BannerRefreshRuntimeConfig])
 *
 * Load timing defaults (when API omits them):
 * - per-tag timeout   clamped to ≥ 10s
 * - refresh duration  clamped to 30s..150s; only when refresh is enabled
 * - retry duration    default → 10s between rounds
 * - retry attempts    default → 3
 *
 * Event flush defaults (when API omits eventFlushTimeoutMs / batch is fixed):
 * - TTL 10s, batch 10
 */
object BannerRefreshBridge {

    private const val AREA = "BannerConfig"

    /** Defaults when API omits eventFlushTimeoutMs / eventFlushBatchSize. */
    const val DEFAULT_FLUSH_TTL_MS = 10000
    const val DEFAULT_FLUSH_BATCH_SIZE = 10
    const val DEFAULT_MAX_NO_FILL_ATTEMPTS = 3
    const val DEFAULT_NO_FILL_RETRY_MS = 10000
    const val DEFAULT_PER_TAG_TIMEOUT_MS = 15000

    /**
     * Client Auto-Refresh feature flag. Default OFF — the view will NEVER auto-refresh
     * unless this flag is flipped to true.
     */
    @Volatile
    var ENABLE_CLIENT_REFRESH: Boolean = false

    data class BannerLoadConfig(
        val tags: List<DataItem>,
        val defaultPerTagTimeoutMs: Int,
    )

    /**
     * refreshMs is null whenever enableRefresh is false.
     */
    data class BannerRefreshRuntimeConfig(
        val enableRefresh: Boolean,
        val refreshMs: Int?,
        val noFillRetryMs: Int,
        val maxNoFillAttempts: Int,
        val tags: List<DataItem>,
        val perTagTimeoutMs: Int,
        /**
         * Max wait before flushing pending banner events when [eventFlushBatchSize] is not reached.
         * From [AdData.eventFlushTimeoutMs] or [DEFAULT_FLUSH_TTL_MS].
         */
        val eventFlushTtlMs: Int,
        /**
         * Flush immediately once this many metrics are queued.
         * Fixed default [DEFAULT_FLUSH_BATCH_SIZE].
         */
        val eventFlushBatchSize: Int,
    )

    /** Everything needed from one bid-response: [load] config and [refresh] config. */
    data class ResolvedConfig(
        val load: BannerLoadConfig,
        val refresh: BannerRefreshRuntimeConfig,
        /** Session request id from [AdData.requestId]; used with timestamp + uuid + refresh count. */
        val requestId: String?,
    )

    /**
     * `{uuid}_{requestId}_{timestamp}_{refreshNumber}`
     */
    fun buildRefreshId(
        requestId: String?,
        timestampMs: Long,
        eventType: String,
        placementName: String?,
        refreshNumber: Int,
    ): String {
        /**
         * Null or blank ids become "no-req" so the id always keeps its four underscore-separated
         * parts.
         */
        val req = requestId?.takeIf { it.isNotBlank() } ?: "no-req"
        /**
         * A fresh random UUID per call, so equal inputs still give distinct ids.
         */
        val uuid = UUID.randomUUID().toString()
        return "${uuid}_${req}_${timestampMs}_${refreshNumber}"
    }

    /**
     * Builds load + refresh config from the bid response's [AdData].
     */
    fun fromBidResponse(context: Context, adData: AdData): ResolvedConfig {
        // Must run before updateFromConfig below so the prefs store is ready to write.
        BannerEventFlushPrefs.init(context)

        // Null adapters become an empty list; refresh tags fall back to this too, so both lists
        // can be empty.
        val loadTags = adData.adapters ?: emptyList()
        // Global Auto-Refresh = enableRefresh (banner-level switch) AND the SDK-level flag.
        val enableRefresh = adData.enableRefresh == true && ENABLE_CLIENT_REFRESH
        // Tag Refresh = the banner's refreshDuration ONLY (if absent → no tag refresh).
        val refreshMs = if (enableRefresh) {
            // Clamped, e.g. 20000 becomes 30000 and 200000 becomes 150000. Null when
            // refreshDuration is absent, so there is no tag refresh even with enableRefresh true.
            adData.refreshDuration?.coerceIn(30_000, 150_000)
        } else null

        // Retry timer (interval between retry rounds)
        val noFillRetryMs = (adData.retryDuration
            ?.takeIf { it > 0 }
            ?: DEFAULT_NO_FILL_RETRY_MS)

        // Retry attempts
        val maxNoFillAttempts = adData.retryAttempts ?: DEFAULT_MAX_NO_FILL_ATTEMPTS

        // Tags for refresh rounds (falls back to load tags when not supplied)
        val refreshTags = adData.refreshAdapters
            ?.takeIf { it.isNotEmpty() }
            ?: loadTags

        // Per-tag timeout default: config timeOut; clamp to ≥ 10s
        val defaultPerTagTimeoutMs = (adData.timeOut ?: 0)
            .takeIf { it >= 10_000 }
            ?: 10_000

        // Event flush: TTL from config; batch size is fixed (not configurable)
        val eventFlushTtlMs = adData.eventFlushTimeoutMs ?: DEFAULT_FLUSH_TTL_MS
        val eventFlushBatchSize = DEFAULT_FLUSH_BATCH_SIZE
        // Stored flush prefs are only overwritten when the API sends a timeout; otherwise values
        // saved earlier stay in place. Batch size is always the fixed default.
        if (adData.eventFlushTimeoutMs != null) {
            BannerEventFlushPrefs.updateFromConfig(
                ttlMs = eventFlushTtlMs,
                batchSize = eventFlushBatchSize,
            )
        }

        // Visibility threshold (process-level)
        adData.visibility?.let { BannerRefreshConfig.VISIBILITY_PERCENT = it }

        // Load and refresh share one timeout, raised to at least 10s; e.g. null, 0 or 5000 all
        // become 10000.
        val load = BannerLoadConfig(loadTags, defaultPerTagTimeoutMs)

        val refresh = BannerRefreshRuntimeConfig(
            enableRefresh = enableRefresh,
            refreshMs = refreshMs,
            noFillRetryMs = noFillRetryMs,
            maxNoFillAttempts = maxNoFillAttempts,
            tags = refreshTags,
            perTagTimeoutMs = defaultPerTagTimeoutMs,
            eventFlushTtlMs = eventFlushTtlMs,
            eventFlushBatchSize = eventFlushBatchSize,
        )

        IxveTiaLog.i(
            AREA,
            "bridge enableRefresh=$enableRefresh loadTags=${loadTags.size} " +
                "refreshTags=${refreshTags.size} refreshMs=$refreshMs noFillRetry=${noFillRetryMs}ms " +
                "maxNoFill=$maxNoFillAttempts flushTtl=${eventFlushTtlMs}ms batch=$eventFlushBatchSize",
        )
        // requestId passes through as given, possibly null or blank; buildRefreshId handles both.
        return ResolvedConfig(load, refresh, adData.requestId)
    }

    /**
     * Resolved timeout for one chain tag: per-tag [DataItem.timeoutMs] wins; else [fallbackMs].
     */
    fun perTagTimeoutMs(tag: DataItem, fallbackMs: Int): Int =
        tag.timeoutMs
            ?.takeIf { it > 0 }
            ?.coerceAtLeast(10_000)
            ?: fallbackMs.takeIf { it > 0 }
            ?.coerceAtLeast(10_000)
            ?: DEFAULT_PER_TAG_TIMEOUT_MS
}

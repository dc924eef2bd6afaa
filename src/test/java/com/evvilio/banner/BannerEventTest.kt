/*
 * Covers the banner helpers: flush preferences that decide when queued events are sent, the Gson
 * form of a queued event, cancelling a load attempt, and BannerRefreshBridge. The bridge turns a
 * bid response into load and refresh settings. BannerEventFlushPrefs is shared state that
 * fromBidResponse also writes its flush timeout into. ENABLE_CLIENT_REFRESH is a global flag, so
 * the test sets it back in a finally block.
 */
package com.evvilio.banner

import android.content.Context
import android.view.View
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BannerEventTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun flushByTtlOnlyAfterASuccess() {
        BannerEventFlushPrefs.init(context)
        BannerEventFlushPrefs.updateFromConfig(ttlMs = 0, batchSize = 4)
        assertEquals(4, BannerEventFlushPrefs.batchSize())
        // Even with a ttl of 0 there is no flush by ttl until a success has been recorded.
        assertFalse(BannerEventFlushPrefs.shouldFlushByTtl())

        BannerEventFlushPrefs.markFlushSuccess()
        assertTrue(BannerEventFlushPrefs.shouldFlushByTtl())
        // A 60 s ttl has not passed since the success just marked.
        BannerEventFlushPrefs.updateFromConfig(ttlMs = 60_000, batchSize = 4)
        assertFalse(BannerEventFlushPrefs.shouldFlushByTtl())
    }

    @Test
    fun queuedEventRoundTripsThroughItsAdapter() {
        val event = BannerQueuedEvent(
            eventId = "e1", appId = "1", adapterId = "2", placementId = "3", event = "onAdLoaded",
            sdkVersion = "dev", errorMessage = null, partner = "p", result = "ok", versionId = null,
            responseId = "r", adapterName = "a", timestampUtc = "t", sizeId = "s", country = "NG",
            adPartner = "ap", isFromRefresh = true, refreshNumber = 2,
        )
        // Fields are written under snake_case names, and the null errorMessage is left out because
        // Gson skips nulls by default. Reading the JSON back gives an equal data class.
        val json = BannerEventGson.instance.toJson(event)

        assertTrue(json.contains("\"event_id\":\"e1\""))
        assertFalse(json.contains("errorMessage"))
        assertEquals(event, BannerEventGson.instance.fromJson(json, BannerQueuedEvent::class.java))
    }

    @Test
    fun cancelRunsActionElseDestroysView() {
        val adView = AdView(context).apply { addView(View(context)) }
        var ran = false
        // With a cancelAction set, cancel runs only that action and the view keeps its child.
        BannerTagLoadAttempt().apply { this.adView = adView; cancelAction = { ran = true } }.cancel()
        assertTrue(ran)
        assertEquals(1, adView.childCount)

        val attempt = BannerTagLoadAttempt().apply { this.adView = adView }
        // Without an action, cancel marks the attempt cancelled and the AdView loses its child.
        attempt.cancel()
        assertTrue(attempt.cancelled)
        assertEquals(0, adView.childCount)
    }

    @Test
    fun bidResponseRulesClampAndFallBack() {
        val tags = listOf(DataItem(1))
        val config = BannerRefreshBridge.fromBidResponse(
            context, AdData(adapters = tags, timeOut = 5_000, retryDuration = 0, eventFlushTimeoutMs = 30_000),
        )
        // The timeOut of 5000 is raised to the 10 s floor, and retryDuration 0 falls back to a 10
        // s no-fill retry. refreshMs is null because client refresh is off, and
        // eventFlushTimeoutMs becomes the flush ttl.
        assertEquals(10_000, config.load.defaultPerTagTimeoutMs)
        assertEquals(tags, config.refresh.tags)
        assertNull(config.refresh.refreshMs)
        assertEquals(10_000, config.refresh.noFillRetryMs)
        assertEquals(3, config.refresh.maxNoFillAttempts)
        assertEquals(30_000, BannerEventFlushPrefs.ttlMs())

        BannerRefreshBridge.ENABLE_CLIENT_REFRESH = true
        try {
            // A 200 s refresh duration is clamped to 150 s once client refresh is enabled.
            val refresh = BannerRefreshBridge.fromBidResponse(context, AdData(enableRefresh = true, refreshDuration = 200_000))
            assertEquals(150_000, refresh.refresh.refreshMs)
        } finally {
            BannerRefreshBridge.ENABLE_CLIENT_REFRESH = false
        }
    }

    @Test
    fun tagTimeoutAtLeastTenSeconds() {
        // A tag timeout of 3 s is raised to 10 s. Without a tag timeout the given default is used,
        // and a default of 0 falls back to 15 s.
        assertEquals(10_000, BannerRefreshBridge.perTagTimeoutMs(DataItem(timeoutMs = 3_000), 20_000))
        assertEquals(20_000, BannerRefreshBridge.perTagTimeoutMs(DataItem(), 20_000))
        assertEquals(15_000, BannerRefreshBridge.perTagTimeoutMs(DataItem(), 0))
    }

    @Test
    fun refreshIdWithoutRequestId() {
        // A blank request id is written as no-req, followed by the second and last arguments.
        assertTrue(BannerRefreshBridge.buildRefreshId(" ", 7, "imp", null, 2).endsWith("_no-req_7_2"))
    }
}

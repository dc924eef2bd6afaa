/*
 * Sends queued banner events to the backend inside a bid request. A flush starts when an append
 * fills the batch, or on a tick that re-posts itself every ttl_ms on a dedicated handler thread.
 * Both paths call flushAsync, which runs doFlush on an IO coroutine and skips the call if a flush
 * is already running. doFlush snapshots the queue, posts it, and acks events only on Success, so
 * events from a failed request stay queued for the next attempt.
 */
package com.evvilio.banner

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.evvilio.network.AdRequest
import com.evvilio.network.AdRequestPayloadHolder
import com.evvilio.network.AdRestManagerImpl
import com.evvilio.network.Success
import com.evvilio.tapmindsads.IxveTiaLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Drains the persistent banner event queue into a bid request (`events` + `event_flush` sidecar).
 *
 * Flush when queued ≥ batch_size **or** periodic tick (ttl_ms, default 10 s).
 */
internal object BannerEventFlushScheduler {

    private const val AREA = "BannerFlush"

    /**
     * SupervisorJob keeps one failed flush coroutine from cancelling the scope for later flushes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A single looper thread, started when the object is first used, runs every periodic tick.
     */
    private val flushHandler = Handler(HandlerThread("IxveTia-BannerFlush").apply { start() }.looper)

    /**
     * Set before the launch and cleared in finally, even if doFlush throws.
     */
    @Volatile
    private var flushing = false

    /**
     * Non-null once the tick has been scheduled, so the periodic loop is only set up once.
     */
    private var tickRunnable: Runnable? = null

    /** Apply flush settings: ttl_ms, batch_size. */
    fun configure(ttlMs: Int, batchSize: Int) {
        BannerEventFlushPrefs.updateFromConfig(ttlMs, batchSize)
    }

    fun onEventAppended(context: Context) {
        BannerEventQueue.init(context)
        ensurePeriodicFlush(context)
        val batch = BannerEventFlushPrefs.batchSize()
        // Example: with batch 10, the append that brings the queue to 10 starts a forced flush at
        // once.
        if (BannerEventQueue.queuedCount() >= batch) {
            IxveTiaLog.i(AREA, "batch full ($batch) → flush")
            flushAsync(context, force = true)
        }
    }

    fun ensurePeriodicFlush(context: Context) {
        BannerEventQueue.init(context)
        if (tickRunnable != null) return

        // The runnable lives as long as the process, so it keeps only the application context.
        val app = context.applicationContext
        tickRunnable = object : Runnable {
            override fun run() {
                val batch = BannerEventFlushPrefs.batchSize()
                val queued = BannerEventQueue.queuedCount()
                // Each tick is the TTL flush, so events below batch_size go out too.
                if (queued > 0) {
                    IxveTiaLog.i(AREA, "tick queued=$queued (batch=$batch) → flush")
                    flushAsync(app, force = true)
                } else {
                    IxveTiaLog.d(AREA, "tick queued=0 — wait")
                }
                // ttl is read again on each tick, so a new config takes effect from the next
                // interval. coerceAtLeast(1) keeps a zero or negative ttl from re-posting with no
                // delay.
                val delay = BannerEventFlushPrefs.ttlMs().coerceAtLeast(1)
                flushHandler.postDelayed(this, delay.toLong())
            }
        }
        val delay = BannerEventFlushPrefs.ttlMs().coerceAtLeast(1)
        IxveTiaLog.i(AREA, "periodic flush started interval=${delay}ms")
        flushHandler.postDelayed(tickRunnable!!, delay.toLong())
    }

    fun flushAsync(context: Context, force: Boolean = false) {
        BannerEventQueue.init(context)
        // A call made during a running flush is dropped, not queued. The next tick or full batch
        // retries.
        if (flushing) {
            IxveTiaLog.d(AREA, "flush already in progress")
            return
        }
        flushing = true
        scope.launch {
            try {
                doFlush(force)
            } finally {
                flushing = false
            }
        }
    }

    private suspend fun doFlush(force: Boolean) {
        val batchSize = BannerEventFlushPrefs.batchSize()
        val queued = BannerEventQueue.queuedCount()
        if (queued == 0) return

        // When force is false, the flush still runs if the batch is full or the last success is
        // older than ttl_ms.
        val shouldFlush = force ||
            queued >= batchSize ||
            BannerEventFlushPrefs.shouldFlushByTtl()

        if (!shouldFlush) {
            IxveTiaLog.d(AREA, "skip flush queued=$queued force=$force")
            return
        }

        // The snapshot's eventIds are used below for optimistic acking.
        val snapshot = BannerEventQueue.snapshotForBid(batchSize, force)
        if (snapshot.events.isEmpty()) return

        // A missing payload gives null fields, an empty package name and the Banner ad type.
        val payload = AdRequestPayloadHolder.payload
        val bidRequest = AdRequest(
            payload?.appName,
            payload?.packageName ?: "",
            payload?.placementName,
            payload?.appVersion,
            payload?.appVersionCode,
            "Android",
            "dev",
            payload?.adType ?: "Banner",
            payload?.country,
            payload?.sdkVersion,
            payload?.adPartner,
            payload?.placementFlag,
            payload?.mode,
            payload?.adSizeWidth,
            payload?.adSizeHeight,
            snapshot.events,
            snapshot.eventFlush,
        )

        IxveTiaLog.i(AREA, "FLUSH ${snapshot.events.size} events event_flush=${snapshot.eventFlush}")

        val result = AdRestManagerImpl().bidRequest(bidRequest)
        when (result) {
            is Success -> {
                // The backend's ack list takes priority. If it is null or empty, every event in
                // this snapshot is acked.
                val ackedIds = result.data.ackedEventIds
                if (!ackedIds.isNullOrEmpty()) {
                    BannerEventQueue.ackEvents(ackedIds)
                    IxveTiaLog.i(AREA, "ACK ${ackedIds.size} from backend")
                } else {
                    BannerEventQueue.ackEvents(snapshot.eventIds)
                    IxveTiaLog.i(AREA, "ACK ${snapshot.eventIds.size} (optimistic)")
                }
                // Saving the success time restarts the TTL clock that shouldFlushByTtl checks.
                BannerEventFlushPrefs.markFlushSuccess()
                IxveTiaLog.i(AREA, "FLUSH OK acked=${snapshot.eventIds.size}")
            }
            else -> {
                // No retry is scheduled here. The kept events go out on the next tick or full
                // batch.
                IxveTiaLog.w(AREA, "FLUSH failed — events kept in queue")
            }
        }
    }
}

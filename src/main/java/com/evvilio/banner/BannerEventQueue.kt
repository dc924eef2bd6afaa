/*
 * Keeps a queue of banner events as one JSON list in the app's files directory. Appends and
 * acknowledgements run in submission order on a single daemon IO thread, and every file read or
 * write holds fileLock. init must run first: before it, appends and acks are dropped and reads
 * come back empty. A bid reads the head of the queue synchronously through snapshotForBid, and
 * ackEvents later removes those ids. cachedCount is updated after each locked write so that
 * queuedCount never touches disk.
 */
package com.evvilio.banner

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvilio.tapmindsads.IxveTiaLog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Persists banner events in app-private storage and piggybacks on bid requests.
 */
object BannerEventQueue {
    private const val FILE_NAME = "banner_event.json"

    private const val AREA = "BannerQueue"
    private val gson = Gson()
    /**
     * Gson needs this Type to rebuild the generic element type of the list, because a plain class
     * literal would lose it.
     */
    private val listType = object : TypeToken<MutableList<BannerQueuedEvent>>() {}.type
    @Volatile
    private var appContext : Context? = null
    /**
     * A single thread makes appends and removals apply in the order they were submitted. The
     * thread is a daemon, so it does not keep the process alive.
     */
    private val io: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "IxveTia-BannerEventQueue").apply { isDaemon = true } }
    /**
     * This reads 0 until init's background refresh runs, and it can lag the file while IO tasks
     * are still pending.
     */
    private val cachedCount = AtomicInteger(0)
    private val fileLock = Any()

    fun init(context: Context) {
        // This is a double-checked init. The volatile fast path avoids locking, and the recheck
        // inside the lock makes sure that only one caller stores the context and schedules the
        // refresh.
        if (appContext != null) return
        synchronized(this) {
            if (appContext != null) return
            appContext = context.applicationContext
            BannerEventFlushPrefs.init(context)
            io.execute {
                refreshCachedCount()
                BannerEventFlushScheduler.ensurePeriodicFlush(context.applicationContext)
            }
        }
    }

    fun queuedCount(): Int = cachedCount.get()

    fun append(event: BannerQueuedEvent) {
        // Events appended before init are dropped without any log.
        val ctx = appContext ?: return
        io.execute {
            synchronized(fileLock) {
                val events = readLocked(ctx)
                events.add(event)
                writeLocked(ctx, events)
                // The count is set inside the lock so that it matches the list just written.
                cachedCount.set(events.size)
            }
            IxveTiaLog.d(AREA, "APPEND event=${event.event} refresh_id=${event.refreshId}")
            // The scheduler is notified after fileLock is released.
            BannerEventFlushScheduler.onEventAppended(ctx)
        }
    }

    /** Snapshot for bid payload. [maxCount] caps queue items when piggybacking on bid. */
    fun snapshotForBid(
        maxCount: Int,
        forceFlush: Boolean,
    ): SidecarSnapshot {
        val ctx = appContext ?: return SidecarSnapshot(emptyList(), emptyList(), false)
        // This runs on the caller's thread rather than io, so it can block while an IO task holds
        // fileLock.
        return synchronized(fileLock) {
            val all = readLocked(ctx)
            if (all.isEmpty()) return@synchronized SidecarSnapshot(emptyList(), emptyList(), false)
            // A maxCount of zero or less still takes one event. For example, maxCount 0 with 5
            // queued events yields the first 1. Events stay in the file until acked, so a repeat
            // snapshot returns the same head.
            val chunk = all.take(maxCount.coerceAtLeast(1))
            SidecarSnapshot(
                events = chunk,
                eventIds = chunk.map { it.eventId },
                eventFlush = forceFlush && chunk.isNotEmpty(),
            )
        }
    }

    fun ackEvents(eventIds: Collection<String>) {
        val ctx = appContext ?: return
        if (eventIds.isEmpty()) return
        // Ids not found in the file are ignored, and the file is still rewritten.
        io.execute { removeAckedEvents(ctx, eventIds) }
    }

    /** Reads a copy of all queued events on the IO thread and passes it to [onResult]. */
    fun readAllAsync(onResult: (List<BannerQueuedEvent>) -> Unit) {
        // Before init, the callback runs immediately on the caller's thread. After init, it runs
        // on the io thread.
        val ctx = appContext ?: run { onResult(emptyList()); return }
        io.execute { readAllAsyncWith(onResult, ctx) }
    }

    private fun removeAckedEvents(context: Context, eventIds: Collection<String>) {
        synchronized(fileLock) {
            val events = readLocked(context)
            val before = events.size
            events.removeAll { it.eventId in eventIds }
            writeLocked(context, events)
            cachedCount.set(events.size)
            IxveTiaLog.i(AREA, "ACK removed ${before - events.size} events, remaining=${events.size}")
        }
    }

    private fun readAllAsyncWith(onResult: (List<BannerQueuedEvent>) -> Unit, context: Context) {
        // The list is copied under the lock, and the callback runs only after the lock is
        // released.
        val events = synchronized(fileLock) { readLocked(context).toList() }
        onResult(events)
    }

    private fun queueFile(ctx: Context): File = File(ctx.filesDir, FILE_NAME)

    private fun readLocked(ctx: Context): MutableList<BannerQueuedEvent> {
        val file = queueFile(ctx)
        if (!file.exists()) return mutableListOf()
        return try {
            val text = file.readText()
            if (text.isBlank()) mutableListOf()
            else gson.fromJson<MutableList<BannerQueuedEvent>>(text, listType) ?: mutableListOf()
        } catch (e: Exception) {
            IxveTiaLog.e(AREA, "read failed: ${e.message}", e)
            mutableListOf()
        }
    }

    private fun writeLocked(ctx: Context, events: MutableList<BannerQueuedEvent>) {
        val file = queueFile(ctx)
        try {
            // The whole list is rewritten on every change. A failed write is only logged, so
            // cachedCount may then differ from the file.
            file.writeText(gson.toJson(events))
        } catch (e: Exception) {
            IxveTiaLog.e(AREA, "write failed: ${e.message}", e)
        }
    }

    private fun refreshCachedCount() {
        val ctx = appContext ?: return
        synchronized(fileLock) {
            cachedCount.set(readLocked(ctx).size)
        }
    }

    /**
     * The events and eventIds lists share the same order. The eventIds are what the caller later
     * passes to ackEvents.
     */
    data class SidecarSnapshot(
        val events: List<BannerQueuedEvent>,
        val eventIds: List<String>,
        val eventFlush: Boolean,
    )
}

/*
 * Holds the state of one banner placement: its fixed configuration, the tag lists and ad data, the
 * view now shown, no-fill counters and a refresh timer on the main thread. Callers arm the timer
 * with scheduleRefresh, and pauseTimer and resumeTimer keep the time left across a pause. When the
 * timer fires it hands the session to the callback given at scheduling. clear stops the timer and
 * releases everything, and the destroyed flag then blocks any further scheduling.
 */
package com.evvilio.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.IxveTiaAdFormat
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class BannerSession(
    val sessionId: String,
    val placementName: String?,
    val adPartner: String?,
    val container: FrameLayout,
    val params: IxveTiaAdapterResponseParameters,
    val format: IxveTiaAdFormat,
    val adapterName: String?,
    val sdkVersion: String?,
    val country: String?,
    val adSizeWidth: Int,
    val adSizeHeight: Int,
) {
    var hostListener: IxveTiaAdViewAdapterListener? = null

    var refreshMs: Int? = null
    var enableRefresh: Boolean = false
    /** Count of completed refresh cycles. */
    var refreshNumber: Int = 0
    var isFromRefresh: Boolean = false
    /** Cap on refresh cycles; values below 1 mean no cap. */
    var maxCount: Int = -1

    // no-fill handling
    /** Milliseconds to wait before retrying after a no-fill. */
    var noFillRetryMs: Int = BannerRefreshBridge.DEFAULT_NO_FILL_RETRY_MS
    /** Cap on no-fill attempts; a negative value means unlimited. */
    var maxNoFillAttempts: Int = BannerRefreshBridge.DEFAULT_MAX_NO_FILL_ATTEMPTS
    /** Default per-tag timeout in milliseconds. */
    var defaultPerTagTimeoutMs: Int = BannerRefreshBridge.DEFAULT_PER_TAG_TIMEOUT_MS
    /** Monotonic counter of tag load attempts. */
    val tagAttemptSeq = AtomicInteger(0)

    var refreshStopped: Boolean = false

    var refreshTags: List<DataItem> = emptyList()
    var tags: List<DataItem> = emptyList()
    var adData: AdData? = null
    var hasNotifiedHost: Boolean = false
    var isLoading: Boolean = false
    /**
     * -1 means no winner; reorderTagsForRefresh indexes into refreshTags, or into tags when
     * refreshTags is empty.
     */
    var currentWinnerIndex: Int = -1
    var currentAdView: View? = null
    var activeLoadAttempt: BannerTagLoadAttempt? = null

    var noFillAttempts: Int = 0
    var lastBidAtMs: Long = 0L
    var requestId: String? = null

    /**
     * Set by clear and checked again inside the posted runnable, so a refresh already queued does
     * nothing after teardown.
     */
    @Volatile
    var isDestroyed: Boolean = false

    private var contextRef: WeakReference<Context>? = null

    /**
     * Bound to the main looper, so every onFire callback runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null
    private var nextFireAtMs: Long = 0L
    private var remainingMsWhenPaused: Long = 0L
    private var paused: Boolean = false
    private var timerMode: String = "idle"

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    fun context(): Context? = contextRef?.get()

    /**
     * Counts as a refresh if the flag is set or any cycle has completed: refreshNumber 2 with
     * isFromRefresh false still gives true.
     */
    fun eventContext(): BannerEventContext = BannerEventContext(
        sessionId,
        requestId,
        placementName,
        refreshNumber,
        isFromRefresh || refreshNumber > 0,
    )

    /**
     * A cap of 0 stops at once, because 0 >= 0. With a cap of 3, it stops once the third no-fill
     * is counted.
     */
    fun shouldStopForNoFill(): Boolean {
        if (maxNoFillAttempts < 0) return false // unlimited
        return noFillAttempts >= maxNoFillAttempts
    }

    /**
     * Cancelling first keeps at most one runnable pending and clears paused state. delayMs sets
     * the wait, while refreshMs only has to be positive to allow it.
     */
    fun scheduleRefresh(delayMs: Long, mode: String, onFire: (BannerSession) -> Unit) {
        cancelTimer()
        if (isDestroyed || refreshStopped || !enableRefresh) return
        val interval = refreshMs ?: return
        if (interval <= 0) return

        // Stop once the refresh count limit has been reached.
        // The range is empty when maxCount is below 1, so there is no cap. Otherwise it stops once
        // refreshNumber reaches maxCount: with maxCount 3, refreshNumber 3 returns here.
        if (maxCount in 1..refreshNumber) return

        timerMode = mode
        refreshRunnable = Runnable {
            // Dropping the reference before firing means pauseTimer sees no pending timer once the
            // refresh has started.
            refreshRunnable = null
            if (isDestroyed || refreshStopped) return@Runnable
            onFire(this)
        }
        nextFireAtMs = System.currentTimeMillis() + delayMs
        handler.postDelayed(refreshRunnable!!, delayMs)
    }

    fun pauseTimer() {
        if (paused) return
        // Only a pending timer can pause, and a second call keeps the remaining time from the
        // first.
        if (refreshRunnable == null) return
        val remaining = nextFireAtMs - System.currentTimeMillis()
        // An overdue timer clamps to 0, which resumeTimer reads as "use the full interval". A
        // timer paused 200 ms past due resumes after refreshMs.
        remainingMsWhenPaused = if (remaining > 0) remaining else 0L
        refreshRunnable?.let { handler.removeCallbacks(it) }
        refreshRunnable = null
        paused = true
    }

    fun resumeTimer(mode: String, onFire: (BannerSession) -> Unit) {
        if (!paused || isDestroyed || refreshStopped || !enableRefresh) return
        paused = false
        // If refreshMs is null and no time is left, this returns with paused already cleared, so
        // the timer stays idle.
        val delayMs = if (remainingMsWhenPaused > 0) remainingMsWhenPaused else (refreshMs ?: return).toLong()
        remainingMsWhenPaused = 0L
        scheduleRefresh(delayMs, mode, onFire)
    }

    fun cancelTimer() {
        refreshRunnable?.let { handler.removeCallbacks(it) }
        refreshRunnable = null
        nextFireAtMs = 0L
        remainingMsWhenPaused = 0L
        paused = false
        timerMode = "idle"
    }

    fun clear() {
        // The timer is cancelled first so no refresh fires partway through teardown.
        cancelTimer()
        isDestroyed = true
        isLoading = false
        activeLoadAttempt?.cancel()
        activeLoadAttempt = null

        val view = currentAdView
        // The field is cleared before the view is destroyed, so nothing reads a view that is being
        // torn down.
        currentAdView = null
        BannerViewDestroyer.destroy(view)

        container.removeAllViews()

        refreshTags = emptyList()
        tags = emptyList()
        adData = null
        hasNotifiedHost = false
        currentWinnerIndex = -1
        hostListener = null
        requestId = null
    }

    /**
     * Moves the last winner to the end. For example, tags [A,B,C] with winner 1 give [A,C,B],
     * while an index outside the list returns the source unchanged.
     */
    fun reorderTagsForRefresh(): List<DataItem> {
        val source = refreshTags.ifEmpty { tags }
        if (source.isEmpty()) return emptyList()
        if (source.size == 1) return source

        val winnerIdx = currentWinnerIndex
        val result = mutableListOf<DataItem>()
        if (winnerIdx < 0 || winnerIdx >= source.size) {
            return source
        }
        for (i in source.indices) {
            if (i != winnerIdx) result.add(source[i])
        }
        result.add(source[winnerIdx])
        return result
    }

}

/*
 * Runs banner ad sessions. Each createAndLoad builds a FrameLayout container and a BannerSession,
 * stores the session in the concurrent sessions map, then walks a waterfall of tags one at a time
 * through AdMobManagerNextGen. Every try is guarded by a per-tag timeout posted on the main-thread
 * handler. The first fill goes into the container and is reported to the host listener once. A
 * display callback then arms the soft-refresh timer, whose ticks re-run the waterfall with
 * reordered refresh tags and swap the view without telling the host. Refresh no-fills keep the old
 * ad and retry until the no-fill limit stops refresh. Sessions end through destroySession, called
 * from host aborts, detach checks, activity destruction and failed initial loads.
 */
package com.evvilio.banner

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evvilio.R
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.admob.AdMobManagerNextGen
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.AdapterActivityHolder
import com.evvilio.tapmindsads.IxveTiaAdFormat
import com.evvilio.tapmindsads.IxveTiaLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * A process-wide singleton. All mutable state lives in the sessions map and the
 * callback-registration flag.
 */
object BannerSessionManager {

    private const val AREA = "Banner"
    /**
     * The main-looper handler is shared by tag timeouts, the detach grace check, thread hops in
     * onTagLoaded and the posted session cleanup, so all of that work runs on the UI thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    // ========================================================================
    // State
    // ========================================================================
    internal val sessions = ConcurrentHashMap<String, BannerSession>()

    /**
     * Set once the lifecycle callbacks are registered with the Application, so later createAndLoad
     * calls don't register them a second time.
     */
    private var activityCallbacksRegistered = false

    /**
     * Get active session count
     */
    fun activeSessionCount(): Int = sessions.size

    // ========================================================================
    // CREATE AND LOAD
    // ========================================================================

    /**
     * Create new session and start loading waterfall
     *
     * Flow:
     * 1. Parse LOAD/REFRESH config from the bid response
     * 2. Create session with all config
     * 3. Start loading waterfall with LOAD.tags
     * 4. On display → schedule soft-refresh using the refresh config's refreshMs
     */
    fun createAndLoad(
        params: IxveTiaAdapterResponseParameters,
        format: IxveTiaAdFormat,
        context: Context,
        hostListener: IxveTiaAdViewAdapterListener,
        tags: List<DataItem>,
        adData: AdData,
        adapterName: String?,
        sdkVersion: String?,
        country: String?,
        adPartner: String?,
        adSizeWidth: Int,
        adSizeHeight: Int,
        placementName: String?
    ) {
        // Registers the shared activity callbacks on first use, so pause, resume and destroy of
        // the host activity reach this session from the start.
        initActivityCallbacks(context)
        BannerEventQueue.init(context)

        // Parse config from bidResponse
        val config = BannerRefreshBridge.fromBidResponse(context, adData)

        // Generate a new session id
        val sessionId = UUID.randomUUID().toString()

        // Create container
        val container = FrameLayout(context).apply {
            // Full width with wrap-content height, matching the layout later given to each ad view
            // placed inside.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The session id is stored as a view tag so destroySessionForView can map the
            // container handed to the host back to its session.
            setTag(R.id.ixvetia_banner_session_id, sessionId)
        }
        // The detach listener is added before any ad exists. Detaching the container later pauses
        // refresh, and after two seconds with no live activity it destroys the session.
        attachDestroyOnDetach(container, sessionId)

        // Create session
        val session = BannerSession(
            sessionId,
            placementName,
            adPartner,
            container,
            params,
            format,
            adapterName,
            sdkVersion,
            country,
            adSizeWidth,
            adSizeHeight
        )
        // The context is stored on the session, and loadWaterfall falls back to the container's
        // context when this one is unavailable.
        session.setContext(context)

        // Prefer LOAD.tags order when present
        val loadTags = config.load.tags
        // Example: with LOAD tags [A, B], those replace the caller's list; with an empty LOAD
        // list, the tags argument is used as given.
        session.tags = if (loadTags.isNotEmpty()) loadTags else tags
        // Server-provided tag order for soft-refresh
        session.refreshTags = config.refresh.tags
        session.adData = adData
        session.hostListener = hostListener

        // lastBidAtMs is stamped here, at session creation.
        session.lastBidAtMs = System.currentTimeMillis()
        // The request id from the parsed config wins, and adData's request id is used only when
        // the config has none.
        session.requestId = config.requestId ?: adData.requestId

        // Set refresh config
        session.enableRefresh = config.refresh.enableRefresh
        // With refresh disabled, refreshMs is null, and the AD LOADED log then prints it as 0ms.
        session.refreshMs = if (config.refresh.enableRefresh) config.refresh.refreshMs else null
        session.noFillRetryMs = config.refresh.noFillRetryMs
        session.maxNoFillAttempts = config.refresh.maxNoFillAttempts
        session.defaultPerTagTimeoutMs = config.refresh.perTagTimeoutMs
        // The counters and flags start from zero for a fresh session: no refresh cycles yet, no
        // no-fill streak, not a refresh, and refresh not stopped.
        session.refreshNumber = 0
        session.noFillAttempts = 0
        session.isFromRefresh = false
        session.refreshStopped = false

        // Register session
        sessions[sessionId] = session

        // Builds a log line of the planned order, each entry written as partner:adUnitId(pN) and
        // joined with arrows.
        val tagPlan = session.tags.joinToString(" → ") { "${it.partner}:${it.adUnitId}(p${it.priority})" }
        IxveTiaLog.i(AREA, "LOADING session=${sessionId.take(8)} " +
            "placement=$placementName requestId=${session.requestId} partner=$adPartner " +
            "tags=${session.tags.size} enableRefresh=${session.enableRefresh} " +
            "refresh=${session.refreshMs}ms maxNoFill=${session.maxNoFillAttempts} " +
            "tagTimeout=${session.defaultPerTagTimeoutMs}ms | $tagPlan"
        )

        // Start loading the waterfall from the first tag
        loadWaterfall(
            session = session,
            orderedTags = session.tags,
            index = 0,
            isSoftRefresh = false
        )
    }

    // ========================================================================
    // WATERFALL LOADING (using AdMobManagerNextGen)
    // ========================================================================

    /**
     * Load ad from waterfall, one tag at a time, via AdMobManagerNextGen.
     *
     * - On SUCCESS of soft-refresh (isSoftRefresh=true) the new ad view
     *   replaces the old one once it is loaded.
     * - On FAIL of soft-refresh:
     *   - KEEP OLD ad visible (don't bubble failure to host)
     *   - Retry after noFillRetryMs
     */
    internal fun loadWaterfall(
        session: BannerSession,
        orderedTags: List<DataItem>,
        index: Int,
        isSoftRefresh: Boolean
    ) {
        // Every re-entry, whether the next tag after a failure or timeout or a refresh tick, stops
        // here once the session is destroyed or its refresh is stopped. No host callback fires on
        // this path.
        if (session.isDestroyed || session.refreshStopped) return

        val listener = session.hostListener
        // isFromRefresh is only ever set to true here; nothing in this method resets it afterward.
        if (isSoftRefresh) session.isFromRefresh = true

        // End of tags cycle
        if (index >= orderedTags.size) {
            // The index has passed the last tag, so this cycle is over and nothing is loading any
            // more.
            session.isLoading = false
            if (isSoftRefresh) {
                // Soft-refresh failed: keep current ad VISIBLE, wait for next retry
                session.noFillAttempts++
                IxveTiaLog.i(AREA, "REFRESH NO-FILL session=${session.sessionId.take(8)} " +
                    "keeping previous ad | noFill ${session.noFillAttempts}/${session.maxNoFillAttempts}")
                // shouldStopForNoFill decides whether the no-fill count has reached the limit. At
                // the limit the timer is cancelled for good; otherwise a retry is scheduled after
                // noFillRetryMs.
                if (session.shouldStopForNoFill()) {
                    stopSoftRefresh(session, "max no-fill attempts (${session.noFillAttempts}/${session.maxNoFillAttempts})")
                } else {
                    scheduleNoFillRetry(session)
                }
            } else {
                // Initial load failed: destroy session + notify host
                IxveTiaLog.i(AREA, "LOAD FAILED session=${session.sessionId.take(8)} — no fill from any tag")
                // Reports the failure against the last tag tried (none when there were no tags),
                // then notifies the host before the session is torn down.
                val lastTag = orderedTags.lastOrNull()
                BannerEventReporter.queueSessionEvent(session, lastTag, "onAdFailedToLoad", "No fill from all networks", "FAILURE")
                listener?.onAdViewAdLoadFailed(
                    IxveTiaAdapterError(204, "No fill from all networks")
                )
                destroySession(session.sessionId)
            }
            return
        }

        val tag = orderedTags[index]
        // Falls back to the container's context when the session no longer returns one.
        val context = session.context() ?: session.container.context

        // Get bidResponse for AdMobManagerNextGen
        val bidResponse = session.adData ?: run {
            // Missing adData fails with code 204 and destroys the session on both the initial and
            // the soft-refresh paths. The tag no-fill path differs, because it keeps the old ad on
            // refresh.
            listener?.onAdViewAdLoadFailed(
                IxveTiaAdapterError(204, "Missing ad data")
            )
            destroySession(session.sessionId)
            return
        }

        // Marked as loading so a refresh tick that arrives in the meantime is skipped and
        // rescheduled instead of starting a second waterfall.
        session.isLoading = true

        // BannerRefreshBridge picks this tag's timeout, given the session default as the fallback.
        val tagTimeoutMs = BannerRefreshBridge.perTagTimeoutMs(tag, session.defaultPerTagTimeoutMs)
        // Each try bumps tagAttemptSeq. Timeouts and listener callbacks compare their captured
        // attemptId with the current value, so an answer from try 4 that arrives after try 5 has
        // started is ignored.
        val attemptId = session.tagAttemptSeq.incrementAndGet()
        val loadAttempt = BannerTagLoadAttempt()
        // The active attempt is kept on the session and cleared only by the same attempt, which
        // the identity checks below ensure.
        session.activeLoadAttempt = loadAttempt

        IxveTiaLog.i(AREA, "${if (isSoftRefresh) "REFRESH TRY" else "LOAD TRY"} session=${session.sessionId.take(8)} " +
            "refresh#=${session.refreshNumber} is_refresh=${session.isFromRefresh} " +
            "tag ${index + 1}/${orderedTags.size} → ${tag.partner} ${tag.adUnitId} timeout=${tagTimeoutMs}ms (priority=${tag.priority})")

        // A per-try latch shared by the timeout and the listener. Whichever sets it first handles
        // the try, and the other becomes a no-op.
        val responseHandled = Ref.BooleanRef()
        val timeoutRunnable = Runnable {
            if (!responseHandled.element && attemptId == session.tagAttemptSeq.get()) {
                responseHandled.element = true
                // The attempt is cancelled before moving on, so a result the network delivers
                // later fails the loadAttempt.cancelled check and is discarded.
                loadAttempt.cancel()
                if (session.activeLoadAttempt === loadAttempt) session.activeLoadAttempt = null
                IxveTiaLog.w(AREA, "TAG TIMEOUT ${tag.partner} ${tag.adUnitId} ${tagTimeoutMs}ms → next tag")
                IxveTiaLog.i(AREA, "TAG TIMEOUT ${tag.partner} ${tag.adUnitId} → next tag")
                BannerEventReporter.queueSessionEvent(session, tag, "onAdFailedToLoad", "Tag timeout after ${tagTimeoutMs}ms", "FAILURE")
                // A timeout counts as a failed tag: the waterfall advances to index + 1 with the
                // same tag list and refresh mode.
                loadWaterfall(session, orderedTags, index + 1, isSoftRefresh)
            }
        }
        // The timeout is posted before the network call starts, so completeTagAttempt can remove
        // it even if the network answers immediately.
        mainHandler.postDelayed(timeoutRunnable, tagTimeoutMs.toLong())

        // Create waterfall listener
        val networkListener = object : IxveTiaAdViewAdapterListener {
            // The no-extras overload delegates with null extras, so both overloads share one code
            // path.
            override fun onAdViewAdLoaded(adView: View) = onAdViewAdLoaded(adView, null)
            override fun onAdViewAdLoaded(adView: View, extras: Bundle?) {
                // Late fills are destroyed instead of shown, so a view that arrives after its
                // timeout, or after a newer try has started, never enters the container.
                if (responseHandled.element || attemptId != session.tagAttemptSeq.get() || loadAttempt.cancelled) {
                    discardLateView(tag, session, adView, "after timeout/cancel")
                    return
                }
                // Closes the latch and removes the pending timeout before the success path runs.
                completeTagAttempt(responseHandled, timeoutRunnable)
                if (session.activeLoadAttempt === loadAttempt) session.activeLoadAttempt = null
                onTagLoaded(session, tag, adView, isSoftRefresh, orderedTags)
            }

            override fun onAdViewAdLoadFailed(error: IxveTiaAdapterError) {
                // Late failures are dropped silently, because the waterfall has already moved on
                // from this tag.
                if (responseHandled.element || attemptId != session.tagAttemptSeq.get() || loadAttempt.cancelled) {
                    return
                }
                completeTagAttempt(responseHandled, timeoutRunnable)
                if (session.activeLoadAttempt === loadAttempt) session.activeLoadAttempt = null
                IxveTiaLog.i(AREA, "TAG FAIL ${tag.partner} ${tag.adUnitId} " +
                    "code=${error.errorCode} msg=${error.message} → next tag")
                BannerEventReporter.queueSessionEvent(session, tag, "onAdFailedToLoad", "${error.errorCode}: ${error.message}", "FAILURE")
                // A failure advances to the next tag in the same way a timeout does.
                loadWaterfall(session, orderedTags, index + 1, isSoftRefresh)
            }

            // Click, hide, collapse and expand events pass straight through to the host listener,
            // if there is one.
            override fun onAdViewAdClicked() { listener?.onAdViewAdClicked() }
            override fun onAdViewAdClicked(extras: Bundle?) { listener?.onAdViewAdClicked(extras) }
            override fun onAdViewAdHidden() { listener?.onAdViewAdHidden() }
            override fun onAdViewAdHidden(extras: Bundle?) { listener?.onAdViewAdHidden(extras) }
            // Each display callback from the network arms the next soft-refresh timer before the
            // host hears of it.
            override fun onAdViewAdDisplayed() {
                scheduleSuccessRefresh(session)
                listener?.onAdViewAdDisplayed()
            }
            override fun onAdViewAdDisplayed(extras: Bundle?) {
                scheduleSuccessRefresh(session)
                listener?.onAdViewAdDisplayed(extras)
            }
            override fun onAdViewAdCollapsed() { listener?.onAdViewAdCollapsed() }
            override fun onAdViewAdCollapsed(extras: Bundle?) { listener?.onAdViewAdCollapsed(extras) }
            override fun onAdViewAdExpanded() { listener?.onAdViewAdExpanded() }
            override fun onAdViewAdExpanded(extras: Bundle?) { listener?.onAdViewAdExpanded(extras) }
            override fun onAdViewAdDisplayFailed(error: IxveTiaAdapterError) {
                // During soft-refresh the host is not told about display failures; it only ever
                // saw the first load.
                if (!isSoftRefresh) listener?.onAdViewAdDisplayFailed(error)
            }
            override fun onAdViewAdDisplayFailed(error: IxveTiaAdapterError, extras: Bundle?) {
                if (!isSoftRefresh) listener?.onAdViewAdDisplayFailed(error, extras)
            }
        }

        // Load using AdMobManagerNextGen (each partner has own adUnitId in tag)
        AdMobManagerNextGen.getInstance().loadAdViewAd(
            bidResponse,
            tag,
            session.params,
            session.format,
            context,
            networkListener,
            session.adapterName ?: "",
            session.sdkVersion ?: "",
            session.country ?: "",
            session.adPartner ?: "",
            session.adSizeWidth,
            session.adSizeHeight,
            session.eventContext(),
            loadAttempt
        )
    }

    /**
     * Handle tag load success
     *
     * @param tag the tag that filled
     * @param adView the newly loaded ad view
     * @param isSoftRefresh true if this is a soft-refresh swap
     * @param orderedTags the tags of the current waterfall cycle
     */
    internal fun onTagLoaded(
        session: BannerSession,
        tag: DataItem,
        adView: View,
        isSoftRefresh: Boolean,
        orderedTags: List<DataItem>
    ) {
        // The session may have been destroyed while the network was loading, so the orphaned view
        // is destroyed here instead of being shown.
        if (session.isDestroyed) {
            BannerViewDestroyer.destroy(adView)
            return
        }

        session.isLoading = false
        // A fill resets the no-fill streak, so the stop limit counts only consecutive empty
        // refresh cycles.
        session.noFillAttempts = 0

        // Track successful tag
        val currentTags = if (isSoftRefresh && session.refreshTags.isNotEmpty()) {
            session.refreshTags
        } else {
            session.tags
        }
        // The winner is matched on adUnitId, priority and partner. Example: a filled tag with
        // partner P, unit U and priority 2 matches the first list entry with those three values.
        val winnerIndex = currentTags.indexOfFirst {
            it.adUnitId == tag.adUnitId &&
                it.priority == tag.priority &&
                it.partner == tag.partner
        }
        // When no field match exists, the fallback is indexOf, which uses DataItem equality and
        // yields -1 if the tag is absent from the list.
        session.currentWinnerIndex = if (winnerIndex >= 0) winnerIndex else currentTags.indexOf(tag)

        val task = Runnable {
            showLoadedAd(session, adView, isFromRefresh = isSoftRefresh, tag = tag)
        }

        // Ensure we run on main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    /**
     * Show loaded ad in container
     * @param isFromRefresh true for a soft-refresh swap (host is not notified)
     */
    private fun showLoadedAd(
        session: BannerSession,
        adView: View,
        isFromRefresh: Boolean,
        tag: DataItem
    ) {
        // Checked again because a posted task can run after destroySession has already removed the
        // session.
        if (session.isDestroyed) {
            BannerViewDestroyer.destroy(adView)
            return
        }

        // Detach from previous parent
        (adView.parent as? ViewGroup)?.removeView(adView)

        // The old view is captured before removeAllViews so it can be destroyed once the new one
        // is in place.
        val oldAd = session.currentAdView

        // Remove old ad from container
        session.container.removeAllViews()

        // Add new ad — banner is always full-width, height adapts to ad size
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // addView throws if adView still has a parent, which is why it is detached from any
        // previous parent first.
        session.container.addView(adView, lp)

        // Update session reference
        session.currentAdView = adView

        // Destroy old ad
        if (oldAd != null && oldAd !== adView) {
            // The identity check avoids destroying the view that was just added if the same view
            // is delivered twice.
            BannerViewDestroyer.destroy(oldAd)
        }

        // Notify host (only on first load, not on swaps)
        if (!isFromRefresh && !session.hasNotifiedHost) {
            // Once this flag is set, abortSessionsForHost also leaves the session alone.
            session.hasNotifiedHost = true
            // The host receives the container rather than the network view, so later soft-refresh
            // swaps need no further host callback.
            session.hostListener?.onAdViewAdLoaded(session.container)
        }

        // Logs
        if (isFromRefresh) {
            IxveTiaLog.i(AREA, "REFRESH SUCCESS session=${session.sessionId.take(8)} " +
                "winner=${tag.partner} ${tag.adUnitId} | refresh#=${session.refreshNumber} is_refresh=${session.isFromRefresh}")
        } else {
            IxveTiaLog.i(AREA, "AD LOADED session=${session.sessionId.take(8)} " +
                "winner=${tag.partner} ${tag.adUnitId} | refresh every ${session.refreshMs ?: 0}ms (maxNoFill=${session.maxNoFillAttempts})")
        }
    }

    // ========================================================================
    // REFRESH SCHEDULING (using refreshMs from config)
    // ========================================================================

    /**
     * Soft-refresh timer tick: runs the refresh waterfall when the banner is
     * visible and not already loading, otherwise reschedules.
     */
    internal fun onRefreshTimer(session: BannerSession) {
        // A disabled, stopped or destroyed session lets its timer lapse without rescheduling.
        if (session.isDestroyed || session.refreshStopped || !session.enableRefresh) return

        // The limit is checked here too, so a retry timer that fires at the limit stops refresh
        // instead of running another cycle.
        if (session.shouldStopForNoFill()) {
            stopSoftRefresh(session, "max no-fill attempts (${session.noFillAttempts}/${session.maxNoFillAttempts})")
            return
        }

        // When the gate refuses, the tick waits a full refreshMs interval rather than retrying at
        // once.
        if (!canRefreshNow(session)) {
            IxveTiaLog.i(AREA, "REFRESH SKIPPED (not visible / not resumed) session=${session.sessionId.take(8)} — will retry")
            scheduleSuccessRefresh(session)
            return
        }

        // A tick that lands while a waterfall is still running is deferred by another refreshMs.
        if (session.isLoading) {
            IxveTiaLog.w(AREA, "Skip refresh, already loading session=${session.sessionId.take(8)}")
            scheduleSuccessRefresh(session)
            return
        }

        // refreshNumber counts the refresh cycles that were started, not the ones that succeeded.
        session.refreshNumber++
        session.isFromRefresh = true
        // Both the order of this cycle's tags and the tags themselves come from
        // reorderTagsForRefresh on the session.
        val orderedRefreshTags = session.reorderTagsForRefresh()

        IxveTiaLog.i(AREA, "REFRESH CYCLE #${session.refreshNumber} session=${session.sessionId.take(8)} " +
            "is_refresh=true order=${orderedRefreshTags.map { it.adUnitId }}")

        loadWaterfall(
            session = session,
            orderedTags = orderedRefreshTags,
            index = 0,
            isSoftRefresh = true
        )
    }

    /**
     * Reached after a refresh cycle runs out of tags. It waits noFillRetryMs, not refreshMs,
     * before the next tick.
     */
    private fun scheduleNoFillRetry(session: BannerSession) {
        if (!session.enableRefresh || session.refreshStopped) {
            IxveTiaLog.i(AREA, "Refresh DISABLED/STOPPED — skip no-fill retry session=${session.sessionId.take(8)}")
            return
        }

        if (session.shouldStopForNoFill()) {
            stopSoftRefresh(session, "max no-fill attempts (${session.noFillAttempts}/${session.maxNoFillAttempts})")
            return
        }

        val delayMs = session.noFillRetryMs
        IxveTiaLog.i(AREA, "NO-FILL WAIT ${delayMs}ms session=${session.sessionId.take(8)} " +
            "attempts=${session.noFillAttempts}/${session.maxNoFillAttempts}")
        // The timer label "no_fill_retry" distinguishes this wait from the regular "refresh"
        // timer.
        session.scheduleRefresh(delayMs, "no_fill_retry", ::onRefreshTimer)
    }

    /**
     * Stopping is permanent for the session: loadWaterfall, onRefreshTimer, scheduleSuccessRefresh
     * and activity resume all check refreshStopped. A repeated call only cancels the timer again,
     * without logging.
     */
    private fun stopSoftRefresh(session: BannerSession, reason: String) {
        if (session.refreshStopped) {
            session.cancelTimer()
            return
        }
        session.refreshStopped = true
        session.cancelTimer()
        IxveTiaLog.i(AREA, "STOP soft-refresh timer session=${session.sessionId.take(8)} — $reason")
    }

    /**
     * The checks run in a fixed order: refresh disabled, then a missing or non-positive interval,
     * then stopped. Only when all three pass is the timer scheduled.
     */
    internal fun scheduleSuccessRefresh(session: BannerSession) {
        if (!session.enableRefresh) {
            IxveTiaLog.i(AREA, "Refresh DISABLED (enableRefresh=false) session=${session.sessionId.take(8)}")
            return
        }
        val delayMs = session.refreshMs
        // A null refreshMs, or one of zero or less, means no auto-refresh; for example, refreshMs
        // 0 logs "No auto-refresh" and schedules nothing.
        if (delayMs == null || delayMs <= 0) {
            IxveTiaLog.i(AREA, "No auto-refresh for session=${session.sessionId.take(8)}")
            return
        }

        if (session.refreshStopped) return

        IxveTiaLog.i(AREA, "TIMER ${delayMs}ms → next refresh session=${session.sessionId.take(8)} " +
            "refresh#=${session.refreshNumber} noFill=${session.noFillAttempts}")
        session.scheduleRefresh(delayMs, "refresh", ::onRefreshTimer)
    }

    /**
     * Closes the per-try latch and removes the pending timeout. The guard makes a second call do
     * nothing.
     */
    private fun completeTagAttempt(
        responseHandled: Ref.BooleanRef,
        timeoutRunnable: Runnable
    ) {
        if (responseHandled.element) return
        responseHandled.element = true
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Destroys a view that can no longer be shown, so it is never left without a parent and never
     * released.
     */
    private fun discardLateView(
        tag: DataItem,
        session: BannerSession,
        adView: View,
        reason: String
    ) {
        IxveTiaLog.w(AREA, "LATE LOAD ignored ($reason) ${tag.partner} ${tag.adUnitId} session=${session.sessionId.take(8)}")
        BannerViewDestroyer.destroy(adView)
    }

    /**
     * Example: a 36-character UUID becomes its first 8 characters, and ids of 8 characters or
     * fewer are returned unchanged.
     */
    internal fun shortId(sessionId: String): String =
        if (sessionId.length > 8) sessionId.take(8) else sessionId

    /**
     * These gates run in order, and the first one that fails logs a reason and returns false:
     * attached, visible in the view and the window, window focus, a live activity, on screen, and
     * a minimum visible share.
     */
    private fun canRefreshNow(session: BannerSession): Boolean {
        val container = session.container
        if (!container.isAttachedToWindow) {
            IxveTiaLog.d(AREA, "gate: not attached")
            return false
        }
        if (container.visibility != View.VISIBLE || container.windowVisibility != View.VISIBLE) {
            IxveTiaLog.d(AREA, "gate: container or window not VISIBLE")
            return false
        }
        if (!container.hasWindowFocus()) {
            IxveTiaLog.d(AREA, "gate: container does not have window focus")
            return false
        }

        // Current activity, else the container's own (possibly wrapped) activity context
        val activity = AdapterActivityHolder.getActivity()
            ?: container.context as? Activity
            ?: (container.context as? ContextWrapper)?.baseContext as? Activity
        // Refresh is refused when no activity can be found or when it is finishing or destroyed.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            IxveTiaLog.d(AREA, "gate: no resumed activity")
            return false
        }

        val rect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen, and an empty
        // rect is refused as well.
        if (!container.getGlobalVisibleRect(rect) || rect.width() <= 0 || rect.height() <= 0) {
            IxveTiaLog.d(AREA, "gate: not on screen")
            return false
        }

        // totalArea uses the laid-out size, so a container not yet measured, with a size of 0, is
        // refused here.
        val totalArea = container.width * container.height
        if (totalArea <= 0) {
            IxveTiaLog.d(AREA, "gate: zero view area")
            return false
        }
        // Integer percent, truncated. Example: a 1080×150 container with 1080×60 visible gives
        // 64800 × 100 / 162000 = 40, which is below 50, so refresh is refused.
        val visiblePercent = rect.width() * rect.height() * 100 / totalArea
        // VISIBILITY_PERCENT is raised to at least 50, so a configured value below 50 still
        // requires half the area to be visible.
        val minVisible = BannerRefreshConfig.VISIBILITY_PERCENT.coerceAtLeast(50)
        if (visiblePercent < minVisible) {
            IxveTiaLog.d(AREA, "gate: visible=$visiblePercent% < $minVisible%")
            return false
        }

        return true
    }

    /**
     * A new listener per container, holding only the session id.
     */
    private fun attachDestroyOnDetach(container: FrameLayout, sessionId: String) {
        container.addOnAttachStateChangeListener(AttachDestroyListener(sessionId))
    }

    /**
     * The session leaves the map at once on the calling thread, so a repeated call for the same id
     * returns early. session.clear() is posted to run later on the main thread.
     */
    fun destroySession(sessionId: String?) {
        // Null or blank ids are ignored.
        if (sessionId.isNullOrBlank()) return
        val session = sessions.remove(sessionId) ?: return
        IxveTiaLog.i(AREA, "DESTROYED session=${shortId(sessionId)} refresh#=${session.refreshNumber} noFillAttempts=${session.noFillAttempts}")
        mainHandler.post { session.clear() }
    }

    /**
     * Only views carrying the session-id tag set in createAndLoad match; null or untagged views
     * are ignored.
     */
    fun destroySessionForView(view: View?) {
        val sessionId = view?.getTag(R.id.ixvetia_banner_session_id) as? String ?: return
        destroySession(sessionId)
    }

    /** Host đã timeout — dừng waterfall đang load cho listener này. */
    fun abortSessionsForHost(host: IxveTiaAdViewAdapterListener?) {
        // Only sessions of this host, compared by identity, that have not yet delivered
        // onAdViewAdLoaded are destroyed; banners the host already received stay.
        if (host == null) return
        sessions.values
            .filter { it.hostListener === host && !it.hasNotifiedHost }
            .toList()
            .forEach { session ->
                IxveTiaLog.i(AREA, "ABORT session=${shortId(session.sessionId)} — host overall timeout")
                destroySession(session.sessionId)
            }
    }

    /**
     * True from createAndLoad until destroySession removes the id.
     */
    fun isSessionActive(sessionId: String): Boolean = sessions.containsKey(sessionId)

    private fun initActivityCallbacks(context: Context) {
        // Registration happens once per process through this flag.
        if (activityCallbacksRegistered) return
        // Falls back to the context itself when it is an Application. Otherwise nothing is
        // registered and the flag stays false, so a later call can try again.
        val application = (context.applicationContext as? Application)
            ?: (context as? Application)
            ?: return
        activityCallbacksRegistered = true
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * A single instance shared by all sessions, created when the object initializes and before any
     * of its methods run.
     */
    private val activityCallbacks = BannerActivityCallbacks()

    /**
     * Matches by identity on the session's stored context or the container's context, either
     * directly or one ContextWrapper level down. Example: a container built on a wrapper around
     * the activity matches through baseContext.
     */
    internal fun isSessionForActivity(session: BannerSession, activity: Activity): Boolean {
        val ctx = session.context()
        val containerContext = session.container.context
        return ctx === activity ||
            containerContext === activity ||
            (containerContext as? ContextWrapper)?.baseContext === activity ||
            (ctx as? ContextWrapper)?.baseContext === activity
    }

}

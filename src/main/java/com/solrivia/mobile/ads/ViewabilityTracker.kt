package com.solrivia.mobile.ads

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import java.lang.ref.WeakReference

/**
 * Fires the viewability callback once an ad view has stayed viewable for [DWELL_MS], polling on the
 * main thread with [View.postDelayed] every [POLL_MS]. The view is held weakly, so polling stops
 * once it is garbage-collected. [onViewable] runs at most once per [start]; call [cancel] to stop
 * polling.
 *
 * Viewable (by default) means: window focus held, attached and shown, no ancestor with alpha below
 * [MIN_ALPHA], and at least [MIN_VISIBLE_FRACTION] of the view on screen.
 *
 * Runs entirely on the main thread; calls from other threads are re-posted to it. A throw inside
 * a tick clears the poll.
 */
internal class ViewabilityTracker(private val isViewable: (View) -> Boolean = ::defaultIsViewable) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var viewRef: WeakReference<View>? = null
    private var tick: Runnable? = null

    /** Begin polling [view]; [onViewable] runs once, on the first full [DWELL_MS] of visibility.
     *  If [deadlineElapsedMs] passes first, polling stops and [onExpired] runs instead. */
    fun start(
        view: View,
        deadlineElapsedMs: Long? = null,
        onExpired: (() -> Unit)? = null,
        onViewable: () -> Unit,
    ) {
        // Fields are read and written only on the main thread. Calls from other threads hop there
        // instead of touching them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { start(view, deadlineElapsedMs, onExpired, onViewable) }
            return
        }
        // Drops any earlier poll, so one tracker follows at most one view.
        cancel()
        val weakView = WeakReference(view)
        viewRef = weakView
        // 0L means there is no current visible streak. Any non-viewable tick resets it, so the
        // dwell must be continuous.
        var visibleSinceMs = 0L
        // A tick only acts while it is still the registered one; cancel() or a newer start()
        // replaces [tick], which stops this one.
        val runnable = object : Runnable {
            override fun run() {
                // runCatching is inline, so each return below leaves run() without reposting. A
                // throw, including one from a callback, only clears state.
                runCatching {
                    if (tick !== this) return
                    val view = weakView.get()
                    if (view == null) {
                        clear()
                        return
                    }
                    val now = SystemClock.elapsedRealtime()
                    // Checked before viewability, so a dwell that completes after the deadline
                    // still counts as expired.
                    if (deadlineElapsedMs != null && now > deadlineElapsedMs) {
                        clear()
                        onExpired?.invoke()
                        return
                    }
                    if (isViewable(view)) {
                        if (visibleSinceMs == 0L) visibleSinceMs = now
                        // Example: the first viewable tick at 5000 ms sets the start, and
                        // onViewable fires on the first tick at or after 6000 ms.
                        if (now - visibleSinceMs >= DWELL_MS) {
                            clear() // before the callback, so it cannot fire twice
                            onViewable()
                            return
                        }
                    } else {
                        visibleSinceMs = 0L
                    }
                    view.postDelayed(this, POLL_MS)
                }.getOrElse { clear() }
            }
        }
        tick = runnable
        view.postDelayed(runnable, POLL_MS)
    }

    /** Stop polling and drop the captured View. Safe from any thread. Callable before [start]. */
    fun cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { cancel() }
            return
        }
        val tick = tick
        // A queued tick that cannot be removed here returns on its own, because clear() nulls
        // tick.
        if (tick != null) viewRef?.get()?.removeCallbacks(tick)
        clear()
    }

    /** Field-only reset, main thread. */
    private fun clear() {
        viewRef = null
        tick = null
    }

    companion object {
        /** Interval between viewability checks. */
        const val POLL_MS = 100L

        /** How long the view must stay viewable before [start]'s callback fires. */
        const val DWELL_MS = 1_000L

        /** Minimum share of the view's area that must be on screen. */
        const val MIN_VISIBLE_FRACTION = 0.5

        /** An ancestor with alpha below this counts as hidden. */
        const val MIN_ALPHA = 0.01f

        /** Window focus held AND [isOnScreen]. */
        internal fun defaultIsViewable(view: View): Boolean = view.hasWindowFocus() && isOnScreen(view)

        /** Attached, shown, no faded ancestor, and at least [MIN_VISIBLE_FRACTION] of the view's
         *  total area inside its global visible rect. */
        internal fun isOnScreen(view: View): Boolean {
            if (!view.isAttachedToWindow || !view.isShown) return false
            // isShown covers visibility along the parent chain but not alpha: walk every ancestor.
            var node: View? = view
            while (node != null) {
                if (node.alpha < MIN_ALPHA) return false
                node = node.parent as? View
            }
            // Long arithmetic avoids Int overflow. A view that has not been laid out has zero area
            // and counts as not viewable.
            val total = view.width.toLong() * view.height
            if (total <= 0L) return false
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect)) return false
            val visible = rect.width().toLong() * rect.height()
            // Example: a 300x250 view (75000 px) needs at least 37500 visible pixels.
            return visible >= total * MIN_VISIBLE_FRACTION
        }
    }
}

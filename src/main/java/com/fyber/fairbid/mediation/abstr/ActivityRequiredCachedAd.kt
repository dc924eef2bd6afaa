/*
 * Shows a cached ad that needs an Activity. If one is in the foreground, it shows at once.
 * Otherwise it marks the AdDisplay as waiting and registers itself as a foreground-activity
 * listener, then shows on the first non-null activity. The hook set through
 * show(onActualShowPerformed) runs just before the real show on either path. The display event
 * stream is watched so that a timeout result unregisters the listener.
 */
package com.fyber.fairbid.mediation.abstr

import android.app.Activity
import com.fyber.fairbid.EventStreamUtils
import com.fyber.fairbid.ForegroundActivityListener
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.ActivityProvider
import java.util.concurrent.ScheduledExecutorService

abstract class ActivityRequiredCachedAd(
    val adDisplay: AdDisplay,
    val activityProvider: ActivityProvider,
    val executor: ScheduledExecutorService,
) : CachedAd, ForegroundActivityListener {

    /**
     * Never cleared, so once set it also runs on later show() calls on this instance.
     */
    private var onActualShowPerformed: ((AdDisplay) -> Unit)? = null

    abstract fun show(activity: Activity)

    override fun show(): AdDisplay {
        // Stops waiting for a foreground activity once the display has timed out.
        fun onDisplayResult(displayResult: DisplayResult) {
            if (displayResult.error?.errorType == DisplayResult.ErrorType.TIMEOUT) {
                activityProvider.removeOnForegroundActivityChangedListener(this)
            }
        }

        val activity = activityProvider.foregroundActivity

        return if (activity != null) {
            onActualShowPerformed?.invoke(adDisplay)
            show(activity)
            adDisplay
        } else {
            adDisplay.waitingForActivity = true
            EventStreamUtils.subscribe(adDisplay.displayEventStream, executor, ::onDisplayResult)
            activityProvider.addOnForegroundActivityChangedListener(this)
            adDisplay
        }
    }

    override fun onForegroundActivityChanged(
        activityProvider: ActivityProvider,
        foregroundActivity: Activity?
    ) {
        // A null activity keeps the listener registered, so a later non-null activity can still
        // trigger the show.
        val activity = foregroundActivity ?: return
        // Unregistering first stops a further activity change from showing the ad a second time.
        activityProvider.removeOnForegroundActivityChangedListener(this)
        onActualShowPerformed?.invoke(adDisplay)
        adDisplay.waitingForActivity = false
        show(activity)
    }

    fun show(onActualShowPerformed: (AdDisplay) -> Unit): AdDisplay {
        this.onActualShowPerformed = onActualShowPerformed
        return show()
    }
}

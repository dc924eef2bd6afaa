/*
 * Keeps a weak reference to the most recently resumed Activity so callers can reach the foreground
 * screen without keeping it alive; only resume and pause events change it, and the other lifecycle
 * callbacks do nothing.
 */
package com.solrivia.mobile

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Tracks the most recently resumed Activity, held weakly; [current] returns it
 * only while it is neither finishing nor destroyed.
 */
internal object ForegroundActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile private var resumedActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun current(): Activity? = resumedActivity?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = run { resumedActivity = WeakReference(activity) }
    override fun onActivityPaused(activity: Activity) = run {
        // Clears on a pause of the tracked Activity, or of any finishing or destroyed one; a pause
        // of another live Activity keeps the reference, so the reference survives when B pauses
        // after A resumed.
        if (resumedActivity?.get() === activity || activity.isDestroyed || activity.isFinishing)
            resumedActivity = null
    }
    override fun onActivityStopped(activity: Activity) = Unit
}

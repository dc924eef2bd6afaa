/*
 * Tracks the app's current foreground Activity through a weak reference and lets callers run an
 * action now if a live Activity is present, or defer it until the next resume. The lifecycle
 * callbacks only update state after register has hooked them onto the Application; before that,
 * only an Activity passed directly to register is held. Deferred work lives in a single slot, so
 * each runWhenResumed that finds no Activity replaces any earlier pending action.
 */
package com.evvilio.tapmindsads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

object AdapterActivityHolder : Application.ActivityLifecycleCallbacks {

    @Volatile
    @JvmField
    var timeoutMs: Long = 10_000L

    @Volatile private var currentActivityRef: WeakReference<Activity>? = null

    @Volatile private var isRegistered: Boolean = false

    private var pendingAction: (() -> Unit)? = null

    private var pendingActionTime: Long = 0L

    private const val STALE_ACTION_TIMEOUT_MS = 5_000L

    private const val MAX_PENDING_ACTION_AGE_MS = 15_000L

    @JvmStatic
    fun set(value: Int) {
        timeoutMs = value.toLong()
    }

    @JvmStatic
    fun set(value: Long) {
        timeoutMs = value
    }

    @JvmStatic
    fun getActivity(): Activity? {
        val activity = currentActivityRef?.get()
        // A finishing or destroyed Activity can still be reachable through the weak reference, so
        // it is filtered out here and callers see null instead.
        return if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity
        } else {
            null
        }
    }

    @JvmStatic
    fun register(context: Context) {
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            currentActivityRef = WeakReference(context)
        }
        // The passed Activity is captured before the early returns, so calling register again with
        // a new Activity still refreshes the reference after callbacks are already installed.
        val app = context.applicationContext as? Application ?: return
        if (isRegistered) return
        // The second check inside the lock makes sure that concurrent first calls register the
        // callbacks only once.
        synchronized(this) {
            if (!isRegistered) {
                app.registerActivityLifecycleCallbacks(this)
                isRegistered = true
            }
        }
    }

    @JvmStatic
    fun runWhenResumed(action: () -> Unit) {
        if (getActivity() != null) {
            action()
        } else {
            // One slot only: a later deferred action overwrites an earlier one, which is then
            // never run.
            pendingAction = action
            pendingActionTime = System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun cancelPendingAction() {
        pendingAction = null
        pendingActionTime = 0L
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An action still waiting when a new Activity is created is dropped if it is older than 5
        // s. For example, an action queued at t=0 is discarded by an onCreate at t=6000.
        if (pendingAction != null && System.currentTimeMillis() - pendingActionTime > STALE_ACTION_TIMEOUT_MS) {
            cancelPendingAction()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        val pending = pendingAction
        if (pending != null) {
            // Resumes that do not go through onCreate allow actions up to 15 s old. An action
            // queued 10 s earlier is posted to the main looper, so it runs after this callback
            // returns, and the slot is cleared whether or not it ran.
            val isStale = System.currentTimeMillis() - pendingActionTime > MAX_PENDING_ACTION_AGE_MS
            if (!isStale) {
                Handler(Looper.getMainLooper()).post { pending() }
            }
            pendingAction = null
            pendingActionTime = 0L
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the tracked Activity pauses, so getActivity returns null between a
        // pause and the next start.
        if (currentActivityRef?.get() == activity) {
            currentActivityRef?.clear()
            currentActivityRef = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivityRef?.get() == activity) {
            currentActivityRef?.clear()
            currentActivityRef = null
        }
    }
}

/*
 * Forwards Activity lifecycle events to every banner session that belongs to that activity, as
 * decided by BannerSessionManager.isSessionForActivity. Resume restarts a session's refresh timer,
 * pause pauses it, and destroy tears the session down. BannerSessionManager registers one shared
 * instance with the Application. Each handler works on a list snapshot of the sessions map, so
 * destroySession can remove entries from the ConcurrentHashMap while the loop is still running.
 */
package com.evvilio.banner

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class BannerActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Resuming is the counterpart of onActivityPaused. The timer is labelled "activityResumed",
     * and each tick goes to BannerSessionManager.onRefreshTimer.
     */
    override fun onActivityResumed(activity: Activity) {
        BannerSessionManager.sessions.values
            .filter { BannerSessionManager.isSessionForActivity(it, activity) }
            .toList()
            .forEach { session ->
                if (!session.isDestroyed && !session.refreshStopped && session.enableRefresh) {
                    session.resumeTimer("activityResumed") { BannerSessionManager.onRefreshTimer(it) }
                }
            }
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing is unconditional, so every matching session stops its timer while the activity
        // is in the background.
        BannerSessionManager.sessions.values
            .filter { BannerSessionManager.isSessionForActivity(it, activity) }
            .toList()
            .forEach { it.pauseTimer() }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying the activity ends all of its banner sessions at once, whether or not their
        // containers have already detached.
        BannerSessionManager.sessions.values
            .filter { BannerSessionManager.isSessionForActivity(it, activity) }
            .toList()
            .forEach { session ->
                BannerSessionManager.destroySession(session.sessionId)
            }
    }
}

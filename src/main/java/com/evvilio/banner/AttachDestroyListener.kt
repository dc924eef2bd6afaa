/*
 * Ties a banner session's refresh timer to its container's window attachment. Attaching cancels
 * any pending teardown check and resumes the timer. Detaching pauses the timer and posts a check
 * on the shared main handler. If the view is still detached two seconds later and no live activity
 * can be found, that check destroys the session. The listener holds only the session id, so every
 * step looks the session up again and does nothing once it has left BannerSessionManager.sessions.
 */
package com.evvilio.banner

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import com.evvilio.tapmindsads.AdapterActivityHolder
import com.evvilio.tapmindsads.IxveTiaLog

internal class AttachDestroyListener(
    private val sessionId: String
) : View.OnAttachStateChangeListener {
    /**
     * The delayed check from the most recent detach, kept so a reattach can cancel it; a second
     * detach replaces this reference with the new runnable.
     */
    private var pendingDestroy: Runnable? = null

    override fun onViewAttachedToWindow(v: View) {
        // Cancelling before the session lookup means a quick detach and reattach, such as moving
        // the container to another parent, never reaches destroyIfDetached.
        pendingDestroy?.let { BannerSessionManager.mainHandler.removeCallbacks(it) }
        pendingDestroy = null

        // Returns quietly once the session has been removed from the map, so a listener left on
        // the container of a destroyed session does nothing.
        val session = BannerSessionManager.sessions[sessionId] ?: return
        session.resumeTimer("refresh") { BannerSessionManager.onRefreshTimer(it) }
        IxveTiaLog.d("Banner", "ATTACHED session=${BannerSessionManager.shortId(sessionId)} → resume timer")
    }

    override fun onViewDetachedFromWindow(v: View) {
        val session = BannerSessionManager.sessions[sessionId] ?: return
        session.pauseTimer()
        IxveTiaLog.d("Banner", "DETACHED session=${BannerSessionManager.shortId(sessionId)} → pause timer")

        val runnable = Runnable { destroyIfDetached(v, sessionId) }
        pendingDestroy = runnable
        BannerSessionManager.mainHandler.postDelayed(runnable, 2000L)
    }

    companion object {
        fun destroyIfDetached(view: View, sessionId: String) {
            // The view was attached again during the grace period, so the session and its ad stay
            // as they are.
            if (view.isAttachedToWindow) return
            // The activity is looked up in this order: the holder's current activity, then the
            // view's own context, then the base context of a wrapping context.
            val activity = AdapterActivityHolder.getActivity()
                ?: view.context as? Activity
                ?: (view.context as? ContextWrapper)?.baseContext as? Activity
            // A detach while the activity is still alive keeps the session. Only a finishing,
            // destroyed or unfound activity leads to destroySession.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                IxveTiaLog.d("Banner", "DETACHED but activity alive session=${BannerSessionManager.shortId(sessionId)} → keep session")
                return
            }
            BannerSessionManager.destroySession(sessionId)
        }
    }
}

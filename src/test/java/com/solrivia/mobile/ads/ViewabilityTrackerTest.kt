/*
 * Drives ViewabilityTracker on a real attached view under Robolectric's paused main looper,
 * advancing virtual time with idleFor. The predicate always answers true, so the first start fires
 * its callback once within 3 s. The second start gets a deadline 500 ms ahead, so it reaches its
 * expiry callback instead.
 */
package com.solrivia.mobile.ads

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewabilityTrackerTest {

    @Test
    fun firesOnceAfterDwellOrExpiresAtDeadline() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val view = View(activity).also { activity.setContentView(it) }
        var viewable = 0
        var expired = 0

        ViewabilityTracker { true }.start(view) { viewable++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000))
        assertEquals(1, viewable)

        // SystemClock.elapsedRealtime() follows the looper's virtual clock, so this deadline falls
        // 500 ms into the next idleFor.
        ViewabilityTracker { true }.start(view, SystemClock.elapsedRealtime() + 500, { expired++ }) { viewable++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000))
        // The count is still 1: the first tracker did not fire again, and the expired tracker
        // never reported the view as viewable.
        assertEquals(1, viewable)
        assertEquals(1, expired)
    }
}

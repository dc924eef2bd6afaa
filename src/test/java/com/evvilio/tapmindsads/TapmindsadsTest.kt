/*
 * Checks small SDK helpers. AdapterActivityHolder runs held actions once an activity resumes and
 * drops the activity on pause. BundleUtils reads with defaults and skips null puts. IxveTiaLog
 * reaches listeners while logcat output is off. The test also fixes StringUtils' comparison rules
 * and checks that the state manager can go from killed back to ready.
 */
package com.evvilio.tapmindsads

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapmindsadsTest {

    @Test
    fun actionWaitsForResumedActivity() {
        // Registered on the application so it sees activity lifecycle changes.
        AdapterActivityHolder.register(RuntimeEnvironment.getApplication())
        var ran = 0
        // No activity is resumed yet, so the action is held instead of run.
        AdapterActivityHolder.runWhenResumed { ran++ }
        assertEquals(0, ran)

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // Idling the main looper lets the held action run, exactly once, after the resume.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ran)
        assertSame(controller.get(), AdapterActivityHolder.getActivity())

        controller.pause()
        assertNull(AdapterActivityHolder.getActivity())
    }

    @Test
    fun bundleValuesFallBackToDefaults() {
        val bundle = Bundle()
        BundleUtils.putIfNotNull(bundle, "s", "v")
        // A null value is skipped, so the key stays absent and getString gives the default.
        BundleUtils.putIfNotNull(bundle, "n", null)
        BundleUtils.putIfNotNull(bundle, "l", 5L)

        assertEquals("v", BundleUtils.getString("s", "d", bundle))
        assertEquals("d", BundleUtils.getString("n", "d", bundle))
        assertFalse(bundle.containsKey("n"))
        assertEquals(5L, BundleUtils.getLong(bundle, "l"))
        // A null bundle gives the default.
        assertEquals(3, BundleUtils.getInt("l", 3, null))
    }

    @Test
    fun listenersHearLogsWhileLogcatIsOff() {
        val heard = mutableListOf<String>()
        val listener = object : IxveTiaLog.Listener {
            override fun onLog(area: String, level: String, message: String) {
                heard += "$area $level $message"
            }
        }
        IxveTiaLog.ENABLED = false
        IxveTiaLog.addListener(listener)
        // Adding the same listener twice still yields one callback per log.
        IxveTiaLog.addListener(listener)
        try {
            IxveTiaLog.w("hello")
        } finally {
            IxveTiaLog.removeListener(listener)
            IxveTiaLog.ENABLED = true
        }
        // The message reaches the listener with area SDK and level W although ENABLED is false.
        assertEquals(listOf("SDK W hello"), heard)
    }

    @Test
    fun stringRules() {
        // Null equals the empty string, and matching is case-sensitive unless ignoreCase is set.
        // Contains with null is false, 1e3 counts as a number, prefix matching ignores case, and
        // an empty string is not valid.
        assertTrue(StringUtils.equals(null, ""))
        assertFalse(StringUtils.equals("a", "A"))
        assertTrue(StringUtils.equals("a", "A", ignoreCase = true))
        assertFalse(StringUtils.contains("abc", null))
        assertTrue(StringUtils.isNumber("1e3"))
        assertTrue(StringUtils.startsWithAtLeastOnePrefix("HTTPS://x", listOf("ftp", "https")))
        assertFalse(StringUtils.isValidString(""))
    }

    @Test
    fun stateMayLeaveKilled() {
        // ready is accepted after kill, so the killed state is not final.
        IxveTiaSdkStateManager.kill()
        assertFalse(IxveTiaSdkStateManager.isReady)
        IxveTiaSdkStateManager.ready()
        assertTrue(IxveTiaSdkStateManager.isReady)
    }
}

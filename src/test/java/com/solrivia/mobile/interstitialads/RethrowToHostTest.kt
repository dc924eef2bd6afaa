/*
 * Checks that rethrowToHost does not throw at the call. It posts the exception to the main looper,
 * and the exception surfaces with its message intact when the looper runs.
 */
package com.solrivia.mobile.interstitialads

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RethrowToHostTest {

    @Test
    fun rethrowsOnMainThread() {
        rethrowToHost(IllegalStateException("host"))
        val e = assertThrows(IllegalStateException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("host", e.message)
    }
}

/*
 * Pins the boundary of the OSUtils API checks: level 35 counts as supported, 36 does not, and
 * level 21 is reported lower than 36.
 */
package com.fyber.fairbid.internal.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OSUtilsTest {

    @Test
    fun minimumApiIsInclusive() {
        assertTrue(OSUtils(35).isSDKAPISupported())
        assertFalse(OSUtils(36).isSDKAPISupported())
        assertTrue(OSUtils(21).isSDKAPILowerThan(36))
    }
}

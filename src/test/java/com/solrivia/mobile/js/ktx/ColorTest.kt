/*
 * Checks Color.toColor packing into an ARGB int. A null alpha means opaque (0xFF), alpha 0.5
 * becomes 0x80 (128 of 255), and a missing colour channel gives null.
 */
package com.solrivia.mobile.js.ktx

import com.solrivia.mobile.ads.scene.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorTest {

    @Test
    fun channelsToArgb() {
        assertEquals(0xFF3366FF.toInt(), Color(51, 102, 255, null).toColor())
        assertEquals(0x803366FF.toInt(), Color(51, 102, 255, 0.5).toColor())
        assertNull(Color(51, 102, null, 1.0).toColor())
    }
}

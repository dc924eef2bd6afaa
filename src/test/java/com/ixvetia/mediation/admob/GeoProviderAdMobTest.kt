/*
 * Checks two lookups under Robolectric. A country code maps to a continent and subregion pair, and
 * an unknown code falls back to an Unknown pair. getAppInfo reads the package name and app label
 * of the running application.
 */
package com.ixvetia.mediation.admob

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeoProviderAdMobTest {

    @Test
    fun regionByCodeWithUnknownFallback() {
        // The lowercase "in" resolves, so the lookup does not require an uppercase code.
        assertEquals(GeoRegion("Asia", "Southern Asia"), GeoProviderAdMob.get("in"))
        assertEquals(GeoRegion("Unknown", "Unknown"), GeoProviderAdMob.get("XX"))
    }

    @Test
    fun appInfoOfThisApp() {
        val context: Context = RuntimeEnvironment.getApplication()
        val info = GeoProviderAdMob.getAppInfo(context)

        assertEquals(context.packageName, info.packageName)
        assertEquals("Televpn", info.appName)
    }
}

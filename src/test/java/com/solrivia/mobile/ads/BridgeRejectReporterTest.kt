/*
 * Checks that BridgeRejectReporter passes each distinct reason to its sink only once: the repeated
 * "a" is dropped, while the new "b" still goes through in order.
 */
package com.solrivia.mobile.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class BridgeRejectReporterTest {

    @Test
    fun eachReasonReportedOnce() {
        val sent = mutableListOf<String>()
        val reporter = BridgeRejectReporter { sent += it }
        reporter.reject("a")
        reporter.reject("a")
        reporter.reject("b")
        assertEquals(listOf("a", "b"), sent)
    }
}

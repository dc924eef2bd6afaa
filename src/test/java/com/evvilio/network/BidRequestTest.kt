/*
 * Posts a bid request to a MockWebServer and checks both the parsed reply and the posted JSON,
 * then checks suspendSafeExecute's error handling. The bidder URL is read from a system property,
 * so it is pointed at the mock server before the call. One queued banner event is included so the
 * nested event list shows up in the body.
 */
package com.evvilio.network

import com.evvilio.banner.BannerQueuedEvent
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class BidRequestTest {

    @Test
    fun postsBidRequestAndReadsAdData() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"1":"banner","timeOut":5}"""))
            System.setProperty("ixvetia.bidder.url", server.url("/").toString())

            val event = BannerQueuedEvent(
                eventId = "e1", appId = "1", adapterId = "2", placementId = "3", event = "onAdLoaded",
                sdkVersion = "dev", errorMessage = null, partner = "p", result = "ok", versionId = null,
                responseId = "r", adapterName = "a", timestampUtc = "t", sizeId = "s", country = "NG",
                adPartner = "ap",
            )
            val params = AdRequest(
                "Chat", "tg.televpn.messenger", "home", "1.0", "7", "Android", "dev", "Banner", "NG",
                "2.1", "admob", 1, 0, 320, 50, listOf(event), true, countryCode = "NG",
            )

            // suspendSafeExecute returns null only on IOException, so the non-null assertions also
            // confirm the call went through.
            val data = suspendSafeExecute { IxveTiaRestAdapterImpl.bidRequest(params) }!!.body()!!
            assertEquals("banner", data.adType)
            assertEquals(5, data.timeOut)
            val request = server.takeRequest()
            assertEquals("/bid-request-v3", request.path)
            // substringBefore drops a charset suffix such as ; charset=UTF-8.
            assertEquals("application/json", request.getHeader("Content-Type")!!.substringBefore(';'))
            val body = request.body.readUtf8()
            // The nested event keeps its snake_case name event_id inside the camelCase request
            // body.
            for (value in listOf("\"appName\":\"Chat\"", "\"placementName\":\"home\"", "\"adSizeWidth\":320",
                "\"bannerPerfEvents\":[{\"event_id\":\"e1\"", "\"bannerEventFlush\":true", "\"countryCode\":\"NG\"")) {
                assertTrue(body, body.contains(value))
            }
        }
    }

    @Test
    fun onlyIOExceptionBecomesNull() = runBlocking {
        // An IOException becomes null and a normal result passes through. Any other exception,
        // here the IllegalStateException from error, is rethrown.
        assertNull(suspendSafeExecute<Int> { throw IOException("down") })
        assertEquals(1, suspendSafeExecute { 1 })
        assertThrows(IllegalStateException::class.java) { runBlocking { suspendSafeExecute { error("bug") } } }
        // A JUnit test method must return Unit, so runBlocking's last expression is Unit rather
        // than the assertThrows result.
        Unit
    }
}

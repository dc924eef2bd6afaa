package com.evvilio.network

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class BidRequestTest {

    @Test
    fun postsBidRequestAndReadsAdData() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"1":"banner","timeOut":5}"""))
            System.setProperty("ixvetia.bidder.url", server.url("/").toString())

            val data = IxveTiaRestAdapterImpl.bidRequest(AdRequest())!!.body()!!
            assertEquals("banner", data.adType)
            assertEquals(5, data.timeOut)
            val request = server.takeRequest()
            assertEquals("/bid-request-v3", request.path)
            assertEquals("application/json", request.getHeader("Content-Type")!!.substringBefore(';'))
        }
    }

    @Test
    fun onlyIOExceptionBecomesNull() = runBlocking {
        assertNull(suspendSafeExecute<Int> { throw IOException("down") })
        assertEquals(1, suspendSafeExecute { 1 })
        assertThrows(IllegalStateException::class.java) { runBlocking { suspendSafeExecute { error("bug") } } }
        Unit
    }
}

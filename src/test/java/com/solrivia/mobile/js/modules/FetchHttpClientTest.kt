/*
 * Checks the in-flight tracking plugin against a Ktor MockEngine. While a request is being sent
 * the tracker is busy, so awaitIdle does not return within 20 ms. A request failing with
 * IOException still releases its count, because otherwise the later awaitIdle would never return.
 * drainThenInvalidate waits for idle and then runs its action once.
 */
package com.solrivia.mobile.js.modules

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respondOk
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class FetchHttpClientTest {

    @Test
    fun pluginCountsRequestsUntilDrained() = runBlocking {
        val tracker = InFlightRequests()
        // Starts non-null, so the null assert proves the 20 ms wait actually ran and timed out.
        var idleDuringSend: Unit? = Unit
        val client = HttpClient(MockEngine { request ->
            idleDuringSend = withTimeoutOrNull(20) { tracker.awaitIdle() }
            if (request.url.encodedPath == "/fail") throw IOException("down")
            respondOk()
        }) { install(trackInFlightPlugin(tracker)) }

        client.get("http://localhost/ok")
        assertNull(idleDuringSend)
        assertTrue(runCatching { client.get("http://localhost/fail") }.isFailure)

        var invalidated = 0
        drainThenInvalidate(tracker::awaitIdle) { invalidated++ }
        assertEquals(1, invalidated)
    }
}

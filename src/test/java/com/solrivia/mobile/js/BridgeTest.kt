/*
 * Tests the JS bridge's pure helpers without Android: script and frame encoding, JSON payloads,
 * transport and handshake decisions, the cold-start wait, and the sensor fingerprint. Positional
 * arguments are checked only in the combinations shown.
 */
package com.solrivia.mobile.js

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BridgeTest {

    @Test
    fun scriptsEscapeAdIdsAndFramesDecode() {
        // The ad id is placed inside a JS template literal. Backticks and ${ are escaped with a
        // backslash, so an id cannot close the literal or start an interpolation.
        assertEquals("adServiceRegistry.get(`a\\`b\\\${c}`)", BridgeProtocol.instanceRoot("a`b\${c}"))
        // A frame with no "t" field parses as a call, with JSON null props.
        assertEquals(
            BridgeProtocol.CallFrame(3, "open", JsonNull),
            BridgeProtocol.parseCallFrame("""{"id":3,"method":"open","props":null}"""),
        )
        // A frame whose "t" is "result" is not parsed as a call.
        assertNull(BridgeProtocol.parseCallFrame("""{"t":"result"}"""))
        // A call whose id is not a number still parses, with a null id.
        assertNull(BridgeProtocol.parseCallFrame("""{"t":"call","id":"x"}""")!!.id)
        // The payload is embedded as raw JSON, not as a quoted string.
        assertEquals("""{"t":"result","id":5,"payload":{}}""", BridgeProtocol.resultFrameV2(5, "{}"))
    }

    @Test
    fun payloads() {
        // A null value becomes JSON null, and a null error gets the fixed text "unknown error".
        assertEquals("""{"value":null}""", valuePayload(null))
        assertEquals("""{"error":"unknown error"}""", errorPayload(null))
    }

    @Test
    fun transportAndRecovery() {
        // Version 2 with both trailing flags true picks V2. Version 1 gives V1. Version 2 with the
        // fourth argument false gives V1PortsUnsupported(false, true).
        assertEquals(BridgeTransportChoice.V2, chooseBridgeTransport(true, false, 2, true, true))
        assertEquals(BridgeTransportChoice.V1, chooseBridgeTransport(true, false, 1, false, false))
        assertEquals(
            BridgeTransportChoice.V1PortsUnsupported(false, true),
            chooseBridgeTransport(true, false, 2, false, true),
        )
        // A rejection by JS falls back to V1, while a lost result throws away the isolate.
        assertEquals(HandshakeRecovery.FALL_BACK_TO_V1, handshakeRecovery(HandshakeOutcome.REJECTED_BY_JS))
        assertEquals(HandshakeRecovery.DISCARD_ISOLATE, handshakeRecovery(HandshakeOutcome.RESULT_LOST))
    }

    @Test
    fun coldStartWaitLatchesAfterTimeout() = runBlocking {
        val timedOut = mutableListOf<Long>()
        // 20 ms limit; the callback receives the limit on each timeout, which timedOut records.
        val wait = ColdStartWait(20) { timedOut += it }
        val done = CompletableDeferred(Unit)

        // A deferred that never completes times out after 20 ms. await returns false, and the
        // callback reports 20.
        assertFalse(wait.await(CompletableDeferred()))
        assertEquals(listOf(20L), timedOut)
        // After one timeout the wait stays latched, so even an already completed deferred returns
        // false.
        assertFalse(wait.await(done))
        wait.onStarted()
        // onStarted lifts the latch, and the completed deferred now gives true.
        assertTrue(wait.await(done))
    }

    @Test
    fun fingerprintIgnoresOrder() {
        // A list holding one empty name still yields an eight-hex-digit fingerprint, while an
        // empty list yields null.
        assertEquals("811c9dc5", sensorFingerprint(listOf("")))
        // Swapping the order of the names does not change the fingerprint.
        assertEquals(sensorFingerprint(listOf("a", "b")), sensorFingerprint(listOf("b", "a")))
        assertNull(sensorFingerprint(emptyList()))
    }
}

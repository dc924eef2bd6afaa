/*
 * Decides which bridge transport to use and how to recover from a failed handshake, both as pure
 * functions of their inputs.
 */
package com.solrivia.mobile.js

/**
 * Bridge transport to use. V2 needs a live isolate ([chooseBridgeTransport]'s
 * `hasIsolate`), no forced V1, a negotiated version of at least 2, and
 * support for both message ports and promise returns;
 * [V1PortsUnsupported] records which of the last two was missing.
 */
sealed interface BridgeTransportChoice {
    object V1 : BridgeTransportChoice
    data class V1PortsUnsupported(val messagePorts: Boolean, val promiseReturn: Boolean) : BridgeTransportChoice
    object V2 : BridgeTransportChoice
}

fun chooseBridgeTransport(
    hasIsolate: Boolean,
    forceV1: Boolean,
    negotiated: Int,
    messagePorts: Boolean,
    promiseReturn: Boolean,
): BridgeTransportChoice = when {
    // This branch is checked first, so negotiated = 1 with no message ports still yields plain V1,
    // not V1PortsUnsupported.
    !hasIsolate || forceV1 || negotiated < 2 -> BridgeTransportChoice.V1
    !messagePorts || !promiseReturn ->
        BridgeTransportChoice.V1PortsUnsupported(messagePorts, promiseReturn)
    else -> BridgeTransportChoice.V2
}

fun handshakeRecovery(outcome: HandshakeOutcome): HandshakeRecovery = when (outcome) {
    // Only a rejection by JS falls back to V1. The when has no else branch, so a new
    // HandshakeOutcome must be mapped here before this compiles.
    HandshakeOutcome.REJECTED_BY_JS -> HandshakeRecovery.FALL_BACK_TO_V1
    HandshakeOutcome.UNRESOLVED_PROMISE,
    HandshakeOutcome.RESULT_LOST -> HandshakeRecovery.DISCARD_ISOLATE
}

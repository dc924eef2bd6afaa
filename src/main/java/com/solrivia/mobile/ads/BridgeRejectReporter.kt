package com.solrivia.mobile.ads

/**
 * Dedups bridge rejection reports by `reason`: at most one event per unique reason per
 * reporter instance, so a rejection that repeats (e.g. on every tap) is reported only once.
 */
internal class BridgeRejectReporter(private val send: (String) -> Unit = ::sendBridgeRejectEvent) {
    private val reported: MutableSet<String> = mutableSetOf()

    fun reject(reason: String) {
        // `add` returns false for a reason already recorded, so repeats return here before
        // sending.
        if (!reported.add(reason)) return
        send(reason)
    }
}

package com.solrivia.mobile.js

import util.IdFormatter
import com.solrivia.mobile.SyncLock

/**
 * Live ad sessions on the shared [com.solrivia.mobile.js.JavaScriptEngine], each holding its [AdModuleSet]
 * and deferred [AdSessionHandle], keyed by ad id.
 */
// Every mutable field is accessed only inside `lock.withLock { … }`. [tearDown] sets [tornDown] inside
// its lock and then hands back the captured [AdSessionHandle] refs; releasing their engines is left to
// the caller, outside the lock.
class AdSessionRegistry {
    private val lock = SyncLock()
    /**
     * Insertion order is kept, so snapshots list sessions in join order.
     */
    private val sessionMap = linkedMapOf<String, AdModuleSet>()
    private var counter = 0L
    private val handleMap = linkedMapOf<String, AdSessionHandle>()
    private var tornDown = false

    /**
     * Shares counter with join(), so ids from both paths never repeat. The first call formats 1
     * with prefix "a".
     */
    fun mint(): String = lock.withLock { IdFormatter.format(++counter, "a") }

    fun register(adId: String, modules: AdModuleSet) {
        lock.withLock { sessionMap[adId] = modules }
    }

    fun modules(adId: String?): AdModuleSet? = if (adId == null) null else lock.withLock { sessionMap[adId] }

    /** Mint id -> register modules -> store handle; returns null once the registry is torn down. */
    fun join(modules: AdModuleSet, handle: AdSessionHandle): String? = lock.withLock {
        // Once torn down, no new session can join, and the handle treats the null result as
        // destroyed.
        if (tornDown) {
            null
        } else {
            val id = IdFormatter.format(++counter, "a")
            sessionMap[id] = modules
            handleMap[id] = handle
            id
        }
    }

    fun unregister(adId: String): AdModuleSet? = lock.withLock {
        // Drops the handle and the modules together, and returns the removed modules, or null for
        // an unknown id.
        handleMap.remove(adId)
        sessionMap.remove(adId)
    }

    /** Set teardown guard and return live handles so callers can release their own engines. */
    fun tearDown(): List<AdSessionHandle> = lock.withLock {
        // Never reset, and the maps are not cleared. Sessions remain until unregister() removes
        // them.
        tornDown = true
        handleMap.values.toList()
    }

    /** Live [adId -> modules] snapshot. */
    fun liveSessions(): List<Pair<String, AdModuleSet>> = lock.withLock {
        sessionMap.entries.map { it.key to it.value }
    }
}

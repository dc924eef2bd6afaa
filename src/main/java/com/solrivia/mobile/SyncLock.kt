package com.solrivia.mobile

/** Mutual-exclusion lock; [withLock] returns the block's value. */
class SyncLock {
    fun <T> withLock(block: () -> T): T = synchronized(this) { block() }
}

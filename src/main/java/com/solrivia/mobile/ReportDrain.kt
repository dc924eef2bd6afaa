package com.solrivia.mobile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeout

/**
 * Awaits [scope]'s child jobs. Snapshot + join, repeated until a snapshot is
 * empty, so a child spawned by a finishing one is awaited too. Bounded by
 * [timeoutMs]. A child spawned after the final empty snapshot is not awaited.
 */
internal suspend fun drainReports(scope: CoroutineScope, timeoutMs: Long) {
    val supervisor = scope.coroutineContext[Job]
        ?: return // no Job on this scope → nothing tracked → nothing to drain
    // On timeout this throws TimeoutCancellationException; the children being joined are not
    // cancelled.
    withTimeout(timeoutMs) {
        while (true) {
            val snapshot = supervisor.children.toList()
            if (snapshot.isEmpty()) break
            // join only waits; a failed child does not throw here.
            snapshot.forEach { it.join() }
        }
    }
}

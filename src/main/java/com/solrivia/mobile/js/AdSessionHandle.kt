package com.solrivia.mobile.js

import com.solrivia.mobile.SolriviaMobileInternal
import com.solrivia.mobile.logger.Event
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Per-ad engine resolution via a deferred handle. Resolution happens once, lazily, in [resolve]: it waits
 * for SDK init, then either joins the shared engine through [AdSessionRegistry] or builds a dedicated
 * engine with [ownEngineFactory].
 *
 * Invariants:
 *  1. [mutex] guards the mutable fields; resolution is double-checked by [resolve].
 *  2. Single-engine negotiation requires BOTH [SolriviaMobileInternal.bundleBridgeCapability] >= 2 AND
 *     [SolriviaMobileInternal.bridgeLevel] >= 2.
 *  3. [cached] is monotonic NULL -> [Resolved].
 *  4. A failed init wait (other than cancellation) is logged and resolution continues; without a registry
 *     or negotiated single engine the ad gets an [ownEngineFactory] engine.
 */
class AdSessionHandle(
    private val modules: AdModuleSet,
    private val ownEngineFactory: (AdModuleSet) -> JavaScriptEngine,
) {

    class Resolved(
        val engine: JavaScriptEngine,
        val adId: String?,
        val registry: AdSessionRegistry?,
        val root: String,
    )

    private val mutex = Mutex()

    @Volatile private var cached: Resolved? = null
    @Volatile private var destroyed = false
    /**
     * Only read and written under mutex, so it is not volatile.
     */
    private var released = false

    /** Burn the handle; later resolves throw a cancellation. */
    fun invalidateForSdkTeardown() {
        destroyed = true
    }

    /** Release teardown: burn the handle, then hand back the latched [Resolved] engine exactly once. */
    suspend fun releaseForTeardown(): Resolved? {
        // Set before taking the lock so a decide() in progress fails at its next destroyed check.
        // A result it already latched is still returned below.
        destroyed = true
        mutex.withLock {
            // A second release returns null, so the caller releases the engine at most once.
            if (released) return null
            released = true
            return cached
        }
    }

    /**
     * Await bootstrap, negotiate single-engine, and latch an immutable [Resolved]. The first decided
     * outcome is cached and returned to every later caller.
     */
    suspend fun resolve(): Resolved {
        throwIfDestroyed()
        // Fast path reads the volatile latch without locking. The second check under the mutex
        // lets only one caller run decide(), and later callers wait for it and then reuse its
        // result.
        val resolved = cached ?: mutex.withLock {
            throwIfDestroyed()
            cached ?: decide().also { cached = it }
        }
        afterResolveForTest?.invoke()
        return resolved
    }

    private suspend fun decide(): Resolved {
        throwIfDestroyed()
        val mobile = internalProvider()
        if (mobile != null) {
            try {
                mobile.awaitInitBounded()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Await failed: log and continue resolving below.
                mobile.logSessionEvent(Event.AD_SESSION_INIT_WAIT_FAILED, t.message)
            }
        }
        // Teardown may have happened during the init wait.
        throwIfDestroyed()

        val registry = mobile?.adSessionRegistry
        if (mobile == null || registry == null || !singleEngineNegotiated(mobile)) {
            // No shared engine available: this ad gets its own engine.
            return Resolved(ownEngineFactory(modules), null, null, "adService")
        }

        // Single-engine capable: join the shared engine; a null id means the registry was torn down.
        val joinedAdId = registry.join(modules, this)
            ?: run {
                // A null id means the registry is torn down. Burning the handle makes later
                // resolves fail fast as well.
                invalidateForSdkTeardown()
                throw CancellationException(DESTROYED_MESSAGE)
            }
        val root = BridgeProtocol.instanceRoot(joinedAdId)
        // Binding happens before the Resolved is latched, so callers never see a shared engine
        // without its root bound.
        modules.webViewChannel.bindJsRoot(root)
        return Resolved(mobile.sharedEngine, joinedAdId, registry, root)
    }

    private fun singleEngineNegotiated(mobile: SolriviaMobileInternal): Boolean =
        mobile.bundleBridgeCapability >= 2 &&
            mobile.bridgeLevel >= 2

    /** Non-suspend read of a latched [Resolved] (null if never resolved). */
    fun resolvedOrNull(): Resolved? = cached

    internal fun throwIfDestroyed() {
        if (destroyed) throw CancellationException(DESTROYED_MESSAGE)
    }

    // Source of the SDK instance; replaceable in tests.
    internal var internalProvider: () -> SolriviaMobileInternal? = { SolriviaMobileInternal.instance }

    internal val isDestroyed: Boolean get() = destroyed

    // Test hook fired at the end of `resolve()`, after `cached` is set.
    @Volatile
    internal var afterResolveForTest: (() -> Unit)? = null

    private companion object {
        private const val DESTROYED_MESSAGE = "ad session destroyed"
    }
}

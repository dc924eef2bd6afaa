/*
 * Tests helpers of the mobile SDK package under Robolectric, so Android types and the main looper
 * are real. The helpers cover URL scheme gating, per-plugin mediation context, coroutine draining,
 * the foreground activity, the main dispatcher and one-shot callbacks. Tests that change
 * process-wide state (InitParamsHolder, registered lifecycle callbacks, solriviaMainOverride) put
 * it back in a finally block, so later tests start from defaults.
 */
package com.solrivia.mobile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.solrivia.mobile.js.AndroidApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class SolriviaTest {

    /**
     * Robolectric's application instance, which is shared by the link and lifecycle tests.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun schemeGate() {
        // market: is allowed. A colon that comes after a slash does not make a scheme, so
        // "/relative:path" counts as relative.
        assertTrue(isExternalLinkSchemeAllowed("market://details?id=x"))
        assertTrue(isExternalLinkSchemeAllowed("/relative:path"))
        // Neither a leading space nor uppercase letters hide the javascript: scheme.
        assertFalse(isExternalLinkSchemeAllowed(" JavaScript:alert(1)"))
        assertTrue(isExternalLinkSchemeAllowed("http://x"))
        // A scheme that starts with a digit is not accepted.
        assertFalse(isExternalLinkSchemeAllowed("1abc:x"))
        // The blocked-click detail reports the scheme in lowercase, and reports "none" for a null
        // URL.
        assertEquals("click scheme=tel", blockedClickDetail("Tel:1"))
        assertEquals("click scheme=none", blockedClickDetail(null))
    }

    @Test
    fun externalLinkOpensOnlyAllowedSchemes() {
        // about:blank is refused, so no activity is started.
        AndroidApplication(app).openUrl("about:blank")
        assertNull(shadowOf(app).nextStartedActivity)

        AndroidApplication(app).openUrl("http://example.org/x")
        assertEquals("http://example.org/x", shadowOf(app).nextStartedActivity.dataString)

        AndroidApplication(app).openUrl("https://example.org/x")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/x", intent.dataString)
        // Each allowed link starts ACTION_VIEW with the URL as its data and with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from an
        // Application context.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun mediationContextKeepsCountryOfSamePlugin() {
        // The country is trimmed and uppercased. A three-letter code such as DEU becomes null.
        assertEquals("DE", MediationContext(country = " de ").country)
        assertNull(MediationContext(country = "DEU").country)
        try {
            InitParamsHolder.updateMediationContext(MediationContext(SdkPlugin.SDK, "US"))
            // A later update for the same plugin that has no country keeps the earlier "US".
            InitParamsHolder.updateMediationContext(MediationContext(SdkPlugin.SDK))
            InitParamsHolder.sdkPlugin = SdkPlugin.SDK
            assertEquals("US", InitParamsHolder.mediationContext.country)

            // Read under a different plugin, the context does not carry the SDK plugin's country.
            InitParamsHolder.sdkPlugin = SdkPlugin.GAM
            assertNull(InitParamsHolder.mediationContext.country)
        } finally {
            // InitParamsHolder is global, so it is reset here to keep the stored country out of
            // other tests.
            InitParamsHolder.mediationContext = MediationContext()
        }
    }

    @Test
    fun drainAwaitsChildrenOfChildren() = runBlocking {
        // The SupervisorJob keeps one failing child from cancelling the scope. The Default
        // dispatcher lets the delays run on worker threads while runBlocking waits.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val done = AtomicBoolean()
        // The inner job is launched on the scope itself, and only after 20 ms. drainReports
        // therefore has to wait for jobs that appear while it is already waiting, not only the
        // jobs present at the call.
        scope.launch { delay(20); scope.launch { delay(20); done.set(true) } }
        drainReports(scope, 2_000)
        assertTrue(done.get())

        scope.launch { delay(10_000) }
        // A 10 s job cannot finish within 10 ms, so drainReports throws
        // TimeoutCancellationException. The inner runBlocking lets assertThrows take a plain
        // lambda.
        assertThrows(TimeoutCancellationException::class.java) { runBlocking { drainReports(scope, 10) } }
        // Cancelling the scope keeps the 10 s job from outliving the test.
        scope.cancel()
    }

    @Test
    fun tracksResumedActivity() {
        // The tracker object is itself the lifecycle callback. It is registered only for the
        // length of this test.
        app.registerActivityLifecycleCallbacks(ForegroundActivityTracker)
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            // setup() drives the activity to resumed, so the tracker reports it.
            assertSame(controller.get(), ForegroundActivityTracker.current())
            controller.pause()
            // After pause the tracker returns null, so it follows resumed activities rather than
            // started ones.
            assertNull(ForegroundActivityTracker.current())
        } finally {
            // Unregistering keeps the singleton tracker from seeing other tests' activities.
            app.unregisterActivityLifecycleCallbacks(ForegroundActivityTracker)
        }
    }

    @Test
    fun mainDispatcherRunsOnMainLooperUnlessOverridden() {
        // With no override set, solriviaMain is the platform main dispatcher.
        assertSame(platformMainDispatcher, solriviaMain)
        var thread: Thread? = null
        CoroutineScope(solriviaMain).launch { thread = Thread.currentThread() }
        // Robolectric's main looper is paused, so idle() is what runs the launched coroutine and
        // sets thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, thread)

        // Setting the override makes solriviaMain return it. The override is cleared afterwards so
        // other tests get the platform dispatcher.
        solriviaMainOverride = Dispatchers.Main.immediate
        try {
            assertSame(Dispatchers.Main.immediate, solriviaMain)
        } finally {
            solriviaMainOverride = null
        }
    }

    @Test
    fun clearActionsDropsBidCallbacks() {
        // All three callbacks are set first, so a null result afterwards shows that each was
        // cleared.
        val bid = BidResult.Success().apply { notifyWinAction = {}; notifyLossAction = {}; onExpired = {} }
        bid.clearActions()
        // The elvis chain evaluates to null only when all three fields are null.
        assertNull(bid.notifyWinAction ?: bid.notifyLossAction ?: bid.onExpired)
    }

    @Test
    fun answerDeliveredOnce() {
        val got = mutableListOf<Int>()
        // The callback records its value and then throws. If invoke let that exception out, the
        // call below would fail the test.
        val answer = OneShotAnswer<Int> { got += it; error("callback failed") }
        answer.invoke(1)
        answer.invoke(2)
        // Only the first value arrives. The second invoke is dropped, even though the first
        // delivery threw.
        assertEquals(listOf(1), got)
    }
}

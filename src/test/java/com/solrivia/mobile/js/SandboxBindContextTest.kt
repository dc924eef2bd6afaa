/*
 * Checks that SandboxBindContext catches the IllegalArgumentException its base context throws from
 * unbindService and hands it to its handler. The handler here throws too, yet the call still
 * returns, so a failing handler is contained as well.
 */
package com.solrivia.mobile.js

import android.content.ContextWrapper
import android.content.ServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SandboxBindContextTest {

    @Test
    fun rejectedUnbindGoesToHandler() {
        val base = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // This base rejects every unbind, and its message is what the handler should receive.
            override fun unbindService(conn: ServiceConnection) = throw IllegalArgumentException("not bound")
        }
        var message: String? = null
        SandboxBindContext(base) { message = it.message; error("handler failed") }.unbindService(
            object : ServiceConnection {
                override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {}
                override fun onServiceDisconnected(name: android.content.ComponentName?) {}
            },
        )
        assertEquals("not bound", message)
    }
}

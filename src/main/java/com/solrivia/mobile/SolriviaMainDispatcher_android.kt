package com.solrivia.mobile

import android.os.Looper
import kq.x1_2
import li.b_2
import lq.d_2
import lq.e_2

/** MainLooper-backed dispatcher, lazy-allocated only on first [solriviaMain] read. */
internal val platformMainDispatcher: x1_2 by lazy { createPlatformMainDispatcher() }

/**
 * Called only from the lazy initializer, so it runs once per process.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun createPlatformMainDispatcher(): e_2 {
    val handler = b_2.o(Looper.getMainLooper())
    return d_2(handler, "SdkMain", false)
}

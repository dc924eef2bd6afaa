package com.solrivia.mobile

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher as x1_2
import kotlinx.coroutines.android.HandlerDispatcher as e_2
import kotlinx.coroutines.android.asCoroutineDispatcher

/** MainLooper-backed dispatcher, lazy-allocated only on first [solriviaMain] read. */
internal val platformMainDispatcher: x1_2 by lazy { createPlatformMainDispatcher() }

/**
 * Called only from the lazy initializer, so it runs once per process.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun createPlatformMainDispatcher(): e_2 {
    val handler = Handler.createAsync(Looper.getMainLooper())
    return handler.asCoroutineDispatcher("SdkMain")
}

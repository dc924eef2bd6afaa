/*
 * Supplies the Android main-thread dispatcher, created once, on first use, from the main Looper.
 */
package com.solrivia.mobile

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** MainLooper-backed dispatcher, lazy-allocated only on first [solriviaMain] read. */
internal val platformMainDispatcher: MainCoroutineDispatcher by lazy { createPlatformMainDispatcher() }

@Suppress("NOTHING_TO_INLINE")
private inline fun createPlatformMainDispatcher(): HandlerDispatcher {
    // Messages from an async Handler are not held back by synchronization barriers, so coroutines
    // dispatched here are not delayed behind frame drawing.
    return Handler.createAsync(Looper.getMainLooper()).asCoroutineDispatcher("SdkMain")
}

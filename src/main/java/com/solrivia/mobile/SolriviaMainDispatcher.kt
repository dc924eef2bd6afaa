package com.solrivia.mobile

import kotlinx.coroutines.MainCoroutineDispatcher

/** Override that takes precedence over [platformMainDispatcher]. */
@Volatile
internal var solriviaMainOverride: MainCoroutineDispatcher? = null

/**
 * The main dispatcher: [solriviaMainOverride] if set, else
 * [platformMainDispatcher] (lazy, constructed only on first read).
 */
internal val solriviaMain: MainCoroutineDispatcher get() = solriviaMainOverride ?: platformMainDispatcher

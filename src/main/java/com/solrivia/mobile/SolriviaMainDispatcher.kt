package com.solrivia.mobile

import kotlinx.coroutines.MainCoroutineDispatcher as x1_2

/** Override that takes precedence over [platformMainDispatcher]. */
@Volatile
internal var solriviaMainOverride: x1_2? = null

/**
 * The main dispatcher: [solriviaMainOverride] if set, else
 * [platformMainDispatcher] (lazy, constructed only on first read).
 */
internal val solriviaMain: x1_2 get() = solriviaMainOverride ?: platformMainDispatcher

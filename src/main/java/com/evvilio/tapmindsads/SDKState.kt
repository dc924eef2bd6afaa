/*
 * Lists the SDK lifecycle states, and @Keep stops shrinkers from removing or renaming them.
 */
package com.evvilio.tapmindsads

import androidx.annotation.Keep

@Keep
enum class SDKState {
    UNINITIALIZED,
    INITIALIZING,
    READY,
    KILLED
}

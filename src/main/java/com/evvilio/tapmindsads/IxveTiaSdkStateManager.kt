/*
 * Holds the SDK lifecycle state in an AtomicReference that starts as UNINITIALIZED. The setters
 * overwrite it without checking transitions, and isReady is true only in READY.
 */
package com.evvilio.tapmindsads

import java.util.concurrent.atomic.AtomicReference

object IxveTiaSdkStateManager {
    @JvmField
    val sdkState = AtomicReference(SDKState.UNINITIALIZED)

    @JvmStatic
    fun initializing() = sdkState.set(SDKState.INITIALIZING)
    
    @JvmStatic
    fun ready() = sdkState.set(SDKState.READY)
    
    @JvmStatic
    fun kill() = sdkState.set(SDKState.KILLED)

    @JvmStatic
    val isReady: Boolean get() = sdkState.get() == SDKState.READY
}

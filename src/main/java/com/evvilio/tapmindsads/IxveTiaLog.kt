/*
 * Logs messages to Logcat under one tag with an "[area]" prefix, and forwards each message with a
 * one-letter level ("D", "E", "W", "I") to every registered listener. The single-argument
 * overloads use the area "SDK".
 */
package com.evvilio.tapmindsads

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object IxveTiaLog {
    const val TAG = "IxveTiaSDK"

    /**
     * ENABLED controls only Logcat output, and listeners are notified even when it is false.
     */
    @JvmField
    var ENABLED = true

    interface Listener {
        fun onLog(area: String, level: String, message: String)
    }

    /**
     * Copy-on-write storage lets listeners be added or removed while a log call is iterating,
     * because each loop walks a snapshot. addIfAbsent ensures that a listener receives each
     * message only once.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyListeners(area: String, level: String, message: String) {
        if (listeners.isEmpty()) return
        // Listeners run on the logging caller's thread, and nothing catches exceptions they throw.
        for (listener in listeners) {
            listener.onLog(area, level, message)
        }
    }

    @JvmStatic
    fun d(message: String) = d("SDK", message)
    @JvmStatic
    fun d(area: String, message: String) {
        if (ENABLED) {
            Log.d(TAG, "[$area] $message")
        }
        notifyListeners(area, "D", message)
    }

    @JvmStatic
    fun e(message: String) = e("SDK", message)
    @JvmStatic
    fun e(area: String, message: String) {
        if (ENABLED) {
            Log.e(TAG, "[$area] $message")
        }
        notifyListeners(area, "E", message)
    }
    @JvmStatic
    fun e(area: String, message: String, throwable: Throwable?) {
        if (ENABLED) {
            Log.e(TAG, "[$area] $message", throwable)
        }
        // The throwable reaches Logcat only, so listeners get just the message text.
        notifyListeners(area, "E", message)
    }

    @JvmStatic
    fun w(message: String) = w("SDK", message)
    @JvmStatic
    fun w(area: String, message: String) {
        if (ENABLED) {
            Log.w(TAG, "[$area] $message")
        }
        notifyListeners(area, "W", message)
    }

    @JvmStatic
    fun i(message: String) = i("SDK", message)
    @JvmStatic
    fun i(area: String, message: String) {
        if (ENABLED) {
            Log.i(TAG, "[$area] $message")
        }
        notifyListeners(area, "I", message)
    }
}

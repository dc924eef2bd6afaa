/*
 * Receives the outcome of an adapter start: success, or failure with a message.
 */
package com.fyber.fairbid.mediation.adapter

interface NetworkAdapterStartListener {
    fun onStarted()
    fun onFailedToStart(errorMessage: String)
}

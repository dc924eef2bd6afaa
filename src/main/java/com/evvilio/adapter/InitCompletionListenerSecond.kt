/*
 * Relays an initialization result to an optional listener on the main thread via
 * adapter.onMainThread. Only a INITIALIZED_SUCCESS status first switches the adapter's
 * sdkInitState to READY.
 */
package com.evvilio.adapter

import com.evvilio.adapter.listener.EvviLioAdapter

internal class InitCompletionListenerSecond(
    private val adapter: EvviLioMediationAdapter,
    private val listener: EvviLioAdapter.OnCompletionListener?
) : EvviLioAdapter.OnCompletionListener {

    companion object {

        private fun invokeCompletion(
            listener: EvviLioAdapter.OnCompletionListener?,
            status: EvviLioAdapter.InitializationStatus,
            message: String,
        ) {
            // With no listener supplied, nothing is called and the READY update alone remains.
            listener?.onCompletion(status, message)
        }

    }

    override fun onCompletion(
        status: EvviLioAdapter.InitializationStatus,
        message: String
    ) {
        // The READY state is set before the listener is scheduled; failure statuses leave the
        // state as it was.
        if (status == EvviLioAdapter.InitializationStatus.INITIALIZED_SUCCESS) {
            adapter.sdkInitState.set(EvviLioMediationAdapter.SdkInitState.READY)
        }
        adapter.onMainThread {
            invokeCompletion(
                listener = listener,
                status = status,
                message = message
            )
        }
    }

}

/*
 * Wraps an optional SDK initialization completion listener. On INITIALIZED_SUCCESS it marks the
 * adapter's sdkInitState READY, then forwards the same status and message to the listener through
 * adapter.onMainThread.
 */
package com.evvilio.adapter

import com.evvilio.adapter.listener.EvviLioAdapter

internal class InitCompletionListenerFirst(
    private val adapter: EvviLioMediationAdapter,
    private val listener: EvviLioAdapter.OnCompletionListener?,
) : EvviLioAdapter.OnCompletionListener {

    companion object {

        private fun invokeCompletion(
            listener: EvviLioAdapter.OnCompletionListener?,
            status: EvviLioAdapter.InitializationStatus,
            message: String,
        ) {
            // A null listener makes the forward a no-op, so only the state update takes effect.
            listener?.onCompletion(status, message)
        }

    }

    override fun onCompletion(
        status: EvviLioAdapter.InitializationStatus,
        message: String,
    ) {
        // The state is set before the forward is scheduled; any other status leaves sdkInitState
        // unchanged.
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

/*
 * Relays callbacks from the app open network at position index of adapters to the caller's
 * callback, and runs each forwarded call inside the mediation adapter's onMainThread. A load
 * failure takes a different path: it calls loadAppOpenFromWaterfall again with every constructor
 * value unchanged except index, which goes up by one. Each instance therefore covers one step of
 * the waterfall.
 */
package com.evvilio.adapter

import android.content.Context
import android.os.Bundle
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.appopen.IxveTiaAppOpenAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/**
 * Listener for an app open ad network in the waterfall: forwards its callbacks
 * on the main thread and moves on to the next adapter when a load fails.
 */
internal class AppOpenNetworkListener(
    private val evviLioMediationAdapter: EvviLioMediationAdapter,
    private val callback: IxveTiaAppOpenAdapterListener,
    private val adapters: List<DataItem>,
    private val adData: AdData,
    private val adapterName: String,
    private val parameters: IxveTiaAdapterResponseParameters,
    private val context: Context,
    private val index: Int,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String
) : IxveTiaAppOpenAdapterListener {

    /**
     * A successful load is passed to callback as is, and no later position is tried from here.
     */
    override fun onAppOpenAdLoaded() {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdLoaded() }
    }

    /**
     * This callback does not use onMainThread, does not reach callback and does not pass on the
     * error. The same adapters, adData, parameters and callback go to the next position, so a
     * failure at index 2 starts a load at index 3.
     */
    override fun onAppOpenAdLoadFailed(error: IxveTiaAdapterError?) {
        // Try the next adapter in the waterfall
        evviLioMediationAdapter.loadAppOpenFromWaterfall(
            adapters, adData, adapterName, parameters,
            context, index + 1, callback, sdkVersion, country, adPartner
        )
    }

    override fun onAppOpenAdDisplayed() {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdDisplayed() }
    }

    /**
     * A display failure is only reported to callback and, unlike a load failure, does not move the
     * waterfall on.
     */
    override fun onAppOpenAdDisplayFailed(error: IxveTiaAdapterError?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdDisplayFailed(error) }
    }

    override fun onAppOpenAdClicked() {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdClicked() }
    }

    override fun onAppOpenAdHidden() {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdHidden() }
    }

    /**
     * Each Bundle overload matches the plain callback above and passes extras through unchanged,
     * null included.
     */
    override fun onAppOpenAdLoaded(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdLoaded(extras) }
    }

    override fun onAppOpenAdDisplayed(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdDisplayed(extras) }
    }

    override fun onAppOpenAdDisplayFailed(error: IxveTiaAdapterError?, extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdDisplayFailed(error, extras) }
    }

    override fun onAppOpenAdClicked(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdClicked(extras) }
    }

    override fun onAppOpenAdHidden(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onAppOpenAdHidden(extras) }
    }
}

/*
 * Relays every interstitial event from one ad network in a waterfall to the caller's callback.
 * Each event except load failure goes through evviLioMediationAdapter.onMainThread. On load
 * failure it calls loadInterstitialFromWaterfall again with the same arguments and the next index.
 * Each listener instance is therefore tied to exactly one waterfall position.
 */
package com.evvilio.adapter

import android.content.Context
import android.os.Bundle
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.interstitial.IxveTiaInterstitialAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/**
 * Holds every argument of the waterfall call so that a failure can rebuild the call unchanged
 * except for the index. index is the position this listener watches, so a listener made for
 * position 0 hands off to position 1.
 */
internal class LoadInterstitialNetworkListener(
    private val evviLioMediationAdapter: EvviLioMediationAdapter,
    private val callback: IxveTiaInterstitialAdapterListener,
    private val adapters: MutableList<DataItem>,
    private val adData: AdData,
    private val adapterName: String?,
    private val parameters: IxveTiaAdapterResponseParameters?,
    private val context: Context?,
    private val index: Int,
    private val sdkVersion: String?,
    private val country: String?,
    private val adPartner: String?
) : IxveTiaInterstitialAdapterListener {

    override fun onInterstitialAdLoaded() {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdLoaded() }
    }

    /**
     * The error is dropped rather than sent to callback, and this call is not wrapped in
     * onMainThread. Whether the caller ever hears of a failure is left to
     * loadInterstitialFromWaterfall.
     */
    override fun onInterstitialAdLoadFailed(error: IxveTiaAdapterError?) {
        // Move on to the next network in the waterfall.
        evviLioMediationAdapter.loadInterstitialFromWaterfall(
            adapters, adData, adapterName, parameters,
            context, index + 1, callback, sdkVersion, country, adPartner)
    }

    override fun onInterstitialAdDisplayed() {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdDisplayed() }
    }

    override fun onInterstitialAdDisplayFailed(error: IxveTiaAdapterError?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdDisplayFailed(error) }
    }

    override fun onInterstitialAdClicked() {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdClicked() }
    }

    override fun onInterstitialAdHidden() {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdHidden() }
    }

    /**
     * The Bundle overloads are relayed separately from the parameterless ones, so a network that
     * calls both reaches callback twice.
     */
    override fun onInterstitialAdLoaded(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdLoaded(info) }
    }

    override fun onInterstitialAdDisplayed(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdDisplayed(info) }
    }

    override fun onInterstitialAdDisplayFailed(error: IxveTiaAdapterError?, info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdDisplayFailed(error, info) }
    }

    override fun onInterstitialAdClicked(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdClicked(info) }
    }

    override fun onInterstitialAdHidden(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onInterstitialAdHidden(info) }
    }
}

/*
 * Relays a rewarded ad network's events, including user rewards, to callback, each through
 * evviLioMediationAdapter.onMainThread. A load failure instead calls loadRewardedFromWaterfall one
 * position further down, with the same list, ad data, parameters and context. Each instance is
 * bound to the single waterfall index it was built with.
 */
package com.evvilio.adapter

import android.content.Context
import android.os.Bundle
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.reward.IxveTiaReward
import com.evvilio.ads.reward.IxveTiaRewardedAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/**
 * The fields mirror the arguments of loadRewardedFromWaterfall so the failure path can repeat the
 * call, with only index changing from n to n + 1.
 */
internal class LoadRewardedNetworkListener(
    private val evviLioMediationAdapter: EvviLioMediationAdapter,
    private val callback: IxveTiaRewardedAdapterListener,
    private val adapters: MutableList<DataItem>,
    private val adData: AdData,
    private val adapterName: String?,
    private val parameters: IxveTiaAdapterResponseParameters?,
    private val context: Context?,
    private val index: Int,
    private val sdkVersion: String?,
    private val country: String?,
    private val adPartner: String?
) : IxveTiaRewardedAdapterListener {

    override fun onRewardedAdLoaded() {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdLoaded() }
    }

    /**
     * The error is not forwarded and no onMainThread wrapper is used; reporting a final failure is
     * left to loadRewardedFromWaterfall.
     */
    override fun onRewardedAdLoadFailed(error: IxveTiaAdapterError) {
        // Move on to the next network in the waterfall.
        evviLioMediationAdapter.loadRewardedFromWaterfall(
            adapters, adData, adapterName, parameters,
            context, index + 1, callback, sdkVersion, country, adPartner)
    }

    override fun onRewardedAdDisplayed() {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdDisplayed() }
    }

    override fun onRewardedAdDisplayFailed(error: IxveTiaAdapterError?) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdDisplayFailed(error) }
    }

    override fun onRewardedAdClicked() {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdClicked() }
    }

    override fun onRewardedAdHidden() {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdHidden() }
    }

    /**
     * Both reward overloads are forwarded independently, so a network that invokes both reaches
     * callback twice with the reward.
     */
    override fun onUserRewarded(ixveTiaReward: IxveTiaReward) {
        evviLioMediationAdapter.onMainThread { callback.onUserRewarded(ixveTiaReward) }
    }

    override fun onRewardedAdLoaded(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdLoaded(info) }
    }

    /**
     * Unlike the other Bundle overloads, info is non-null here, so the network must supply a
     * bundle for this call.
     */
    override fun onRewardedAdDisplayed(info: Bundle) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdDisplayed(info) }
    }

    override fun onRewardedAdDisplayFailed(error: IxveTiaAdapterError?, info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdDisplayFailed(error, info) }
    }

    override fun onRewardedAdClicked(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdClicked(info) }
    }

    override fun onRewardedAdHidden(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onRewardedAdHidden(info) }
    }

    override fun onUserRewarded(ixveTiaReward: IxveTiaReward?, info: Bundle?) {
        evviLioMediationAdapter.onMainThread { callback.onUserRewarded(ixveTiaReward, info) }
    }
}

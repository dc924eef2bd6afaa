/*
 * Forwards a native ad network's load, click and display events to an optional listener through
 * onMainThread. On load failure it hands the same waterfall arguments to loadNativeAdFromWaterfall
 * with the next index.
 */
package com.evvilio.adapter

import android.content.Context
import android.os.Bundle
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.native_.IxveTiaNativeAd
import com.evvilio.ads.native_.IxveTiaNativeAdAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/**
 * listener may be null, and each forwarded event then does nothing because of the safe call. A
 * load failure still advances the waterfall and passes the null listener along.
 */
internal class LoadNativeAdNetworkListener(
    private val evviLioMediationAdapter: EvviLioMediationAdapter,
    private val listener: IxveTiaNativeAdAdapterListener?,
    private val adapters: MutableList<DataItem>,
    private val adData: AdData,
    private val adapterName: String?,
    private val params: IxveTiaAdapterResponseParameters?,
    private val context: Context?,
    private val index: Int,
    private val sdkVersion: String?,
    private val country: String?,
    private val adPartner: String?
) : IxveTiaNativeAdAdapterListener {

    override fun onNativeAdLoaded(nativeAd: IxveTiaNativeAd?, info: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener?.onNativeAdLoaded(nativeAd, info) }
    }

    /**
     * There is no onMainThread wrapper here and the error goes unused; a failure at index 2 starts
     * the attempt at index 3.
     */
    override fun onNativeAdLoadFailed(error: IxveTiaAdapterError) {
        // Move on to the next network in the waterfall.
        evviLioMediationAdapter.loadNativeAdFromWaterfall(
            adapters, adData, adapterName, params,
            context, index + 1, listener, sdkVersion, country, adPartner)
    }

    override fun onNativeAdClicked() {
        evviLioMediationAdapter.onMainThread { listener?.onNativeAdClicked() }
    }

    override fun onNativeAdClicked(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener?.onNativeAdClicked(info) }
    }

    override fun onNativeAdDisplayed(info: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener?.onNativeAdDisplayed(info) }
    }
}

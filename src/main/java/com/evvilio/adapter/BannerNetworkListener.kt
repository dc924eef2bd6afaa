/*
 * Relays events from the banner network at position index of adapters to the caller's listener,
 * and runs each forwarded call inside the mediation adapter's onMainThread. A load failure
 * re-enters loadBannerFromWaterfall with every constructor value unchanged except index, which
 * goes up by one. That way format, adSizeWidth and adSizeHeight reach each later network exactly
 * as first given. Each instance thus stands for one step of the waterfall.
 */
package com.evvilio.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.IxveTiaAdFormat

/**
 * Listener for a banner ad network in the waterfall: forwards its callbacks
 * on the main thread and moves on to the next adapter when a load fails.
 */
internal class BannerNetworkListener(
    private val evviLioMediationAdapter: EvviLioMediationAdapter,
    private val listener: IxveTiaAdViewAdapterListener,
    private val adapters: List<DataItem>,
    private val adData: AdData,
    private val adapterName: String,
    private val params: IxveTiaAdapterResponseParameters,
    private val format: IxveTiaAdFormat,
    private val context: Context,
    private val index: Int,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val adSizeWidth: Int?,
    private val adSizeHeight: Int?
) : IxveTiaAdViewAdapterListener {

    /**
     * The loaded View goes straight to listener, and no later position is tried after this.
     */
    override fun onAdViewAdLoaded(view: View) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdLoaded(view) }
    }

    /**
     * This call is made without onMainThread and does not pass on the error. The listener is
     * handed on, so the caller hears from whichever later position loads. For example, a failure
     * at index 0 starts a load at index 1 with the same adSizeWidth and adSizeHeight, including
     * when they are null.
     */
    override fun onAdViewAdLoadFailed(error: IxveTiaAdapterError) {
        // Try the next adapter in the waterfall
        evviLioMediationAdapter.loadBannerFromWaterfall(
            adapters, adData, adapterName, params, format,
            context, index + 1, listener, sdkVersion, country, adPartner,
            adSizeWidth, adSizeHeight
        )
    }

    override fun onAdViewAdDisplayed() {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdDisplayed() }
    }

    /**
     * A display failure is passed to listener only and does not advance the waterfall.
     */
    override fun onAdViewAdDisplayFailed(error: IxveTiaAdapterError) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdDisplayFailed(error) }
    }

    override fun onAdViewAdClicked() {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdClicked() }
    }

    override fun onAdViewAdHidden() {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdHidden() }
    }

    /**
     * Collapse and expand events are forwarded like the others, and this class keeps no state
     * about them.
     */
    override fun onAdViewAdCollapsed() {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdCollapsed() }
    }

    override fun onAdViewAdExpanded() {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdExpanded() }
    }

    /**
     * Each Bundle overload matches the plain callback above and passes extras through unchanged,
     * null included.
     */
    override fun onAdViewAdLoaded(view: View, extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdLoaded(view, extras) }
    }

    override fun onAdViewAdDisplayed(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdDisplayed(extras) }
    }

    override fun onAdViewAdDisplayFailed(error: IxveTiaAdapterError, extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdDisplayFailed(error, extras) }
    }

    override fun onAdViewAdClicked(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdClicked(extras) }
    }

    override fun onAdViewAdHidden(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdHidden(extras) }
    }

    override fun onAdViewAdCollapsed(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdCollapsed(extras) }
    }

    override fun onAdViewAdExpanded(extras: Bundle?) {
        evviLioMediationAdapter.onMainThread { listener.onAdViewAdExpanded(extras) }
    }
}

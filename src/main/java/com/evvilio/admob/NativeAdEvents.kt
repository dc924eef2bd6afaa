/*
 * Forwards the ad SDK's events for one loaded native ad to the manager's reporting calls, and for
 * impression and click also to the host listener. Full-screen open and close and swipe clicks are
 * only reported, under the names onAdOpened, onAdClosed and onAdSwipeGestureClicked. Unlike the
 * interstitial and rewarded event classes, it keeps no cache key and removes nothing from the
 * manager. NativeAdLoadCallback creates it once the ad has loaded.
 */
package com.evvilio.admob

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.evvilio.ads.native_.IxveTiaNativeAdAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/** Native show-event callback. Fires impression/paid/click events and notifies the listener. */
internal class NativeAdEvents(
    private val manager: AdMobManagerNextGen,
    private val adData: AdData,
    private val adapter: DataItem?,
    private val adResponseId: String?,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaNativeAdAdapterListener,
) : NativeAdEventCallback {
    override fun onAdImpression() {
        manager.fireImpressionApi(
            adData, adapter, "Native", "onAdImpression", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        // The listener's displayed callback receives null as its argument.
        listener.onNativeAdDisplayed(null)
    }

    override fun onAdClicked() {
        // The click is reported under the name "nativeAdDidRecordClick" rather than the SDK
        // method's name.
        manager.fireImpressionApi(
            adData, adapter, "Native", "nativeAdDidRecordClick", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        listener.onNativeAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        manager.fireImpressionApi(
            adData, adapter, "Native", "onAdClosed", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
    }

    override fun onAdShowedFullScreenContent() {
        manager.fireImpressionApi(
            adData, adapter, "Native", "onAdOpened", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
    }

    override fun onAdSwipeGestureClicked() {
        manager.fireImpressionApi(
            adData,
            adapter,
            "Native",
            "onAdSwipeGestureClicked",
            "",
            adResponseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
    }

    override fun onAdPaid(value: AdValue) {
        // Revenue is reported in micros as given by the SDK.
        manager.firePaidEvent(
            adData,
            adapter,
            "Native",
            adResponseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner,
            value.valueMicros
        )
    }
}

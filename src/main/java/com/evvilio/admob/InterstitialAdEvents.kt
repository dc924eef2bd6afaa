/*
 * Relays the ad SDK's show-time events for one loaded interstitial to the host listener, and
 * reports each event through the manager's fireImpressionApi and revenue through firePaidEvent.
 * InterstitialAdLoadCallback.onAdLoaded registers each instance and supplies the response id and
 * reporting fields captured at load time. The instance is bound to the ad and to the cacheKey it
 * was stored under in manager.interstitialAds, so that dismissal and show failure remove exactly
 * that entry. The listener hears of display at onAdImpression, not when full-screen content is
 * shown.
 */
package com.evvilio.admob

import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.ads.interstitial.IxveTiaInterstitialAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/** Interstitial show-event callback. Fires impression/paid events and notifies the listener on show/dismiss/error. */
internal class InterstitialAdEvents(
    private val manager: AdMobManagerNextGen,
    private val adData: AdData,
    private val adapter: DataItem?,
    private val adResponseId: String?,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaInterstitialAdapterListener,
    private val cacheKey: Int,
    private val ad: InterstitialAd,
) : InterstitialAdEventCallback {
    /**
     * Only reports the event; the listener's displayed callback waits for onAdImpression.
     */
    override fun onAdShowedFullScreenContent() {
        manager.fireImpressionApi(
            adData, adapter, "Interstitial", "onAdShowedFullScreenContent", "",
            adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d(manager.TAG, "${manager.CLASS_TAG} Interstitial ad hidden: ${adData.placementId}")
        manager.fireImpressionApi(
            adData, adapter, "Interstitial", "onAdDismissedFullScreenContent", "",
            adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        // The listener is told before the map entry is dropped, so anything it runs still finds
        // the ad under cacheKey.
        listener.onInterstitialAdHidden()
        // A dismissed ad cannot be shown again, so its slot is freed. Otherwise the map would keep
        // holding it. A newer ad stored under the same key stays.
        manager.interstitialAds.remove(cacheKey, ad)
    }

    /**
     * The SDK error message is logged and then passed as the report's message argument, where the
     * other events pass an empty string.
     */
    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        Log.d(
            manager.TAG,
            "${manager.CLASS_TAG} Interstitial ad (${adData.placementId}) failed to show with error: ${fullScreenContentError.message}"
        )
        manager.fireImpressionApi(
            adData,
            adapter,
            "Interstitial",
            "onAdFailedToShowFullScreenContent",
            fullScreenContentError.message,
            adResponseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
        // The listener gets the AD_DISPLAY_FAILED category together with the SDK's own numeric
        // code and message, so both levels of detail reach the host.
        listener.onInterstitialAdDisplayFailed(
            IxveTiaAdapterError(
                IxveTiaAdapterError.AD_DISPLAY_FAILED,
                fullScreenContentError.code.value,
                fullScreenContentError.message
            )
        )
        // A failed show also frees the slot, with the same conditional removal used on dismissal.
        // Here the listener has already been told of the failure.
        manager.interstitialAds.remove(cacheKey, ad)
    }

    /**
     * The listener is told the ad is displayed only after the SDK records the impression.
     */
    override fun onAdImpression() {
        Log.d(manager.TAG, "${manager.CLASS_TAG} Interstitial ad impression recorded: ${adData.placementId}")
        manager.fireImpressionApi(
            adData, adapter, "Interstitial", "onAdImpression", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )

        listener.onInterstitialAdDisplayed()
    }

    /**
     * The click is reported first and then forwarded to the listener.
     */
    override fun onAdClicked() {
        Log.d(manager.TAG, "${manager.CLASS_TAG} Interstitial ad clicked: ${adData.placementId}")

        manager.fireImpressionApi(
            adData,
            adapter,
            "Interstitial",
            "onAdClicked",
            "",
            adResponseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
        listener.onInterstitialAdClicked()
    }

    override fun onAdPaid(value: AdValue) {


        Log.d("IxveTiaAdapter", "valueMicros: " + value.valueMicros)


        // Revenue goes out in micros, unchanged from the SDK: a valueMicros of 1500 means 0.0015
        // of the currency unit. No error message is passed, unlike fireImpressionApi.
        manager.firePaidEvent(
            adData,
            adapter,
            "Interstitial",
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

/*
 * Relays the ad SDK's show-time events for one loaded rewarded ad to the host listener, and
 * reports each through the manager's fireImpressionApi, with revenue through firePaidEvent. Each
 * instance is bound to the ad and to the cacheKey it occupies in manager.rewardedAds, so dismissal
 * and show failure remove only that entry. The listener hears of display at onAdImpression; when
 * full-screen content is shown, the event is only reported and logged.
 */
package com.evvilio.admob

import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.ads.reward.IxveTiaRewardedAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem

/** Rewarded show-event callback. */
internal class RewardedAdEvents(
    private val manager: AdMobManagerNextGen,
    private val adData: AdData,
    private val adapter: DataItem?,
    private val adResponseId: String?,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaRewardedAdapterListener,
    private val cacheKey: Int,
    private val ad: RewardedAd,
) : RewardedAdEventCallback {
    /**
     * The listener is not told here; it learns of display from onAdImpression.
     */
    override fun onAdShowedFullScreenContent() {
        manager.fireImpressionApi(
            adData, adapter, "Rewarded", "onAdShowedFullScreenContent", "",
            adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        Log.d(manager.TAG, "Rewarded ad shown: ${adData.placementId}")
    }

    override fun onAdDismissedFullScreenContent() {
        manager.fireImpressionApi(
            adData, adapter, "Rewarded", "onAdDismissedFullScreenContent", "",
            adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        Log.d(manager.TAG, "Rewarded ad hidden: ${adData.placementId}")

        // The listener is told before the slot is freed, so anything it runs still finds the ad
        // under cacheKey.
        listener.onRewardedAdHidden()
        // A dismissed ad cannot be shown again, so its entry in rewardedAds is dropped. A newer
        // ad stored under the same key stays.
        manager.rewardedAds.remove(cacheKey, ad)
    }

    /**
     * The SDK error message goes into the report as its message argument.
     */
    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        manager.fireImpressionApi(
            adData,
            adapter,
            "Rewarded",
            "onAdFailedToShowFullScreenContent",
            fullScreenContentError.message,
            adResponseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
        // The error carries the AD_DISPLAY_FAILED category plus the SDK's numeric code and
        // message.
        listener.onRewardedAdDisplayFailed(
            IxveTiaAdapterError(
                IxveTiaAdapterError.AD_DISPLAY_FAILED,
                fullScreenContentError.code.value,
                fullScreenContentError.message
            )
        )
        Log.d(manager.TAG, "Rewarded ad (${adData.placementId})")
        // A failed show frees the slot with the same conditional removal used on dismissal, after
        // the listener has been notified.
        manager.rewardedAds.remove(cacheKey, ad)
    }

    /**
     * The listener's displayed callback fires only after the SDK records the impression.
     */
    override fun onAdImpression() {
        Log.d(manager.TAG, "Rewarded ad impression recorded: ${adData.placementId}")
        manager.fireImpressionApi(
            adData, adapter, "Rewarded", "onAdImpression", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        listener.onRewardedAdDisplayed()
    }

    /**
     * The click is logged, reported, then forwarded to the listener.
     */
    override fun onAdClicked() {
        Log.d(manager.TAG, "Rewarded ad clicked: ${adData.placementId}")
        manager.fireImpressionApi(
            adData, adapter, "Rewarded", "onAdClicked", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )
        listener.onRewardedAdClicked()
    }

    override fun onAdPaid(value: AdValue) {

        Log.d("IxveTiaAdapter", "valueMicros: " + value.valueMicros)


        // Revenue is reported in micros straight from the SDK value; a valueMicros of 2000000
        // means 2 units of the ad's currency.
        manager.firePaidEvent(
            adData,
            adapter,
            "Rewarded",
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

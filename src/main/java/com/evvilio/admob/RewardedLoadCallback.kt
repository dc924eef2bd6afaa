/*
 * Handles the outcome of one rewarded ad load: both paths measure time since rewardedLoadStartMs,
 * update manager.rewardedAds under a key derived from parameters, report the event through
 * manager.fireImpressionApi, and notify listener last. A failure removes the cache entry and
 * passes error code 204; a success stores the ad and attaches a RewardedAdEvents callback built
 * from the same fields and key.
 */
package com.evvilio.admob

import android.os.SystemClock
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.reward.IxveTiaRewardedAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import logging.WarningLogger

internal class RewardedLoadCallback(
    private val rewardedLoadStartMs: Long,
    private val parameters: IxveTiaAdapterResponseParameters?,
    private val manager: AdMobManagerNextGen,
    private val adData: AdData,
    private val adapter: DataItem,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaRewardedAdapterListener
) : AdLoadCallback<RewardedAd> {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The key is the hash code of parameters, or 0 when parameters is null, so all loads with
        // null parameters share key 0.
        manager.rewardedAds.remove(parameters?.hashCode() ?: 0)
        // Elapsed realtime is monotonic; a load started at 1000 that fails at 1450 logs 450ms.
        val loadTime = SystemClock.elapsedRealtime() - rewardedLoadStartMs
        Log.w(manager.TAG, "${manager.CLASS_TAG} rewarded onAdFailedToLoad loadTimeMs=${loadTime}ms err=${adError.message}")
        manager.fireImpressionApi(
            adData,
            adapter,
            "Rewarded",
            "onAdFailedToLoad",
            adError.message,
            "",
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
        listener.onRewardedAdLoadFailed(IxveTiaAdapterError(204, adError.message))
    }

    override fun onAdLoaded(ad: RewardedAd) {
        val loadTime = SystemClock.elapsedRealtime() - rewardedLoadStartMs
        // Same key as the failure path; it is passed to RewardedAdEvents along with the ad.
        val cacheKey = parameters?.hashCode() ?: 0
        manager.rewardedAds[cacheKey] = ad
        // Yields null if responseInfo is null or if reading it throws.
        val responseId = runCatching { ad.responseInfo?.responseId }.getOrNull()
        Log.d(manager.TAG, "${manager.CLASS_TAG} rewarded onAdLoaded loadTimeMs=${loadTime}ms responseId=$responseId")
        // A failure to attach the event callback is only logged, and the load is still reported as
        // successful.
        runCatching {
            ad.setAdEventCallback(
                RewardedAdEvents(
                    manager = manager,
                    adData = adData,
                    adapter = adapter,
                    adResponseId = responseId,
                    adapterName = adapterName,
                    sdkVersion = sdkVersion,
                    country = country,
                    adPartner = adPartner,
                    listener = listener,
                    cacheKey = cacheKey,
                    ad = ad
                )
            )
        }.onFailure { WarningLogger.w(it) }
        manager.fireImpressionApi(
            adData,
            adapter,
            "Rewarded",
            "onAdLoaded",
            "",
            responseId,
            adapterName,
            sdkVersion,
            country,
            "",
            adPartner
        )
        // Called after the ad is cached and its event callback attached.
        listener.onRewardedAdLoaded()
    }
}

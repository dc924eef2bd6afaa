/*
 * Receives the outcome of one interstitial load request. On failure it reports the error and tells
 * the listener with code 204. On success it stores the ad in manager.interstitialAds under a key
 * from the request parameters, attaches an InterstitialAdEvents bound to that key and ad, reports
 * onAdLoaded, then tells the listener. loadStartMs is compared with SystemClock.elapsedRealtime,
 * so it must come from the same clock.
 */
package com.evvilio.admob

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.interstitial.IxveTiaInterstitialAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.EvvilioSdkUtils
import logging.WarningLogger

/** Interstitial load callback. Registers the show-event callback and notifies the listener. */
internal class InterstitialAdLoadCallback(
    private val loadStartMs: Long,
    private val parameters: IxveTiaAdapterResponseParameters?,
    private val manager: AdMobManagerNextGen,
    private val adapter: DataItem?,
    private val adData: AdData,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaInterstitialAdapterListener,
) : AdLoadCallback<InterstitialAd> {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Elapsed load time is used only for the log line; a start of 10000 and a current reading
        // of 10850 give 850 ms.
        val loadTimeMs = SystemClock.elapsedRealtime() - loadStartMs
        Log.w(manager.TAG, "${manager.CLASS_TAG} interstitial onAdFailedToLoad loadTimeMs=${loadTimeMs}ms err=${adError.message}")

        manager.fireImpressionApi(
            adData, adapter, "Interstitial", "onAdFailedToLoad", adError.message, "", adapterName, sdkVersion, country, "", adPartner
        )
        // The listener always gets code 204 here; the SDK's own error code is not forwarded, only
        // its message.
        listener.onInterstitialAdLoadFailed(
            IxveTiaAdapterError(
                204,
                adError.message
            )
        )
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        val loadTimeMs = SystemClock.elapsedRealtime() - loadStartMs

        // Null parameters map to key 0, and equal parameters give the same hash, so a later load
        // for the same parameters overwrites the earlier ad in the map.
        val cacheKey = parameters?.hashCode() ?: 0
        manager.interstitialAds[cacheKey] = ad

        // Any throw while reading the response id is treated as no id, so the load is still
        // reported and delivered.
        val adResponseId = try {
            ad.responseInfo?.responseId
        } catch (e: Throwable) {
            null
        }

        Log.d(
            manager.TAG,
            "Interstitial loaded at priority=${adapter?.priority}"
        )
        Log.d(manager.TAG, "Interstitial ad loaded in $loadTimeMs ms")

        // The event callback is attached after the ad is stored so that it can remove this exact
        // entry later. If attaching throws, the failure is only logged and the load still
        // completes, but show events then reach neither reporting nor the listener.
        try {
            ad.adEventCallback = InterstitialAdEvents(
                manager, adData, adapter, adResponseId, adapterName, sdkVersion, country, adPartner, listener, cacheKey, ad
            )
        } catch (t: Throwable) {
            WarningLogger.w(t)
        }

        manager.fireImpressionApi(
            adData, adapter, "Interstitial", "onAdLoaded", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )

        // The id is passed as a "creative_id" extra only when isValidString accepts it; otherwise
        // the no-argument overload is called.
        if (EvvilioSdkUtils.isValidString(adResponseId)) {
            val extras = Bundle(1)
            extras.putString("creative_id", adResponseId)
            listener.onInterstitialAdLoaded(extras)
        } else {
            listener.onInterstitialAdLoaded()
        }
    }
}

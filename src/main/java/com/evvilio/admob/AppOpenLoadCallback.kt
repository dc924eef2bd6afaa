/*
 * Handles the result of one app-open load. A failure is logged, reported through
 * manager.fireImpressionApi and sent to the listener. On success the ad is stored in the manager's
 * appOpenAds map under a key taken from the response parameters, and an event callback is
 * attached. That callback reports each lifecycle event (paid values through firePaidEvent) and
 * passes most of them to the listener. The map entry is removed once the ad closes or fails to
 * show, but only if it still holds this ad. The onAdLoaded report and the listener's loaded call
 * come last.
 */
package com.evvilio.admob

import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.appopen.IxveTiaAppOpenAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.EvvilioSdkUtils

/**
 * appOpenLoadStartMs must come from SystemClock.elapsedRealtime, because the load time subtracts
 * it from that same clock.
 */
class AppOpenLoadCallback(
    private val appOpenLoadStartMs: Long, private val parameters: IxveTiaAdapterResponseParameters?,
    private val manager: AdMobManagerNextGen, private val adapter: DataItem?, private val adData: AdData,
    private val adapterName: String, private val sdkVersion: String, private val country: String,
    private val adPartner: String, private val listener: IxveTiaAppOpenAdapterListener
):AdLoadCallback<AppOpenAd>{
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val loadTimeMs = SystemClock.elapsedRealtime() - appOpenLoadStartMs
        Log.w(manager.TAG, "${manager.CLASS_TAG} AppOpen onAdFailedToLoad loadTimeMs=${loadTimeMs}ms err=${adError.message}")
        // The failure is reported with the SDK message in the message slot and an empty response
        // id, since no ad exists.
        manager.fireImpressionApi(
            adData, adapter, "AppOpen", "onAdFailedToLoad", adError.message, "",
            adapterName, sdkVersion, country, "", adPartner
        )
        // Load failures always use code 204 with the SDK message, unlike show failures below.
        listener.onAppOpenAdLoadFailed(
            IxveTiaAdapterError(
                204, adError.message
            )
        )
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        val loadTimeMs = SystemClock.elapsedRealtime() - appOpenLoadStartMs
        // The key is parameters.hashCode(), so null parameters give key 0 and any two parameter
        // objects with equal hashes share one entry; a later load then replaces the earlier ad.
        val cacheKey = parameters.hashCode()
        // The ad is stored before the callback is attached, so it stays in the map even if
        // setAdEventCallback throws.
        manager.appOpenAds[cacheKey] = ad
        // The safe call and runCatching both leave responseId null rather than throwing.
        val responseId = runCatching { ad.responseInfo?.responseId }.getOrNull()
        Log.d(manager.TAG, "AppOpen loaded at priority=${adapter?.priority}")
        Log.d(manager.TAG, "AppOpen ad loaded in $loadTimeMs ms")
        // Failures while setting the event callback are ignored.
        runCatching {
            // If this throws, the load is still reported as successful below, but none of the ad's
            // later events reach the manager or the listener.
            ad.setAdEventCallback(
                object : AppOpenAdEventCallback {
                    // Showing is only reported; the listener learns of the display from
                    // onAdImpression.
                    override fun onAdShowedFullScreenContent() {
                        manager.fireImpressionApi(
                            adData, adapter, "AppOpen", "onAdShowedFullScreenContent", "", responseId,
                            adapterName, sdkVersion, country, "", adPartner
                        )
                    }

                    override fun onAdImpression() {
                        Log.d(manager.TAG, "${manager.CLASS_TAG} AppOpen ad impression recorded: ${adData.placementId}")
                        manager.fireImpressionApi(
                            adData, adapter, "AppOpen", "onAdImpression", "", responseId,
                            adapterName, sdkVersion, country, "", adPartner
                        )
                        listener.onAppOpenAdDisplayed()
                    }

                    override fun onAdClicked() {
                        Log.d(manager.TAG, "${manager.CLASS_TAG} AppOpen ad clicked: ${adData.placementId}")
                        manager.fireImpressionApi(
                            adData, adapter, "AppOpen", "onAdClicked", "", responseId,
                            adapterName, sdkVersion, country, "", adPartner
                        )
                        listener.onAppOpenAdClicked()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d(manager.TAG, "${manager.CLASS_TAG} AppOpen ad hidden: ${adData.placementId}")
                        manager.fireImpressionApi(
                            adData, adapter, "AppOpen", "onAdDismissedFullScreenContent", "",
                            responseId, adapterName, sdkVersion, country, "", adPartner
                        )
                        listener.onAppOpenAdHidden()
                        // Removing the entry after dismissal keeps the map limited to ads that
                        // have not yet closed. A newer ad stored under the same key stays.
                        manager.appOpenAds.remove(cacheKey, ad)
                    }

                    override fun onAdFailedToShowFullScreenContent(
                        fullScreenContentError: FullScreenContentError
                    ) {
                        Log.d(
                            manager.TAG,
                            "${manager.CLASS_TAG} AppOpen ad (${adData.placementId}) failed to show with error: ${fullScreenContentError.message}"
                        )
                        manager.fireImpressionApi(
                            adData, adapter, "AppOpen", "onAdFailedToShowFullScreenContent",
                            fullScreenContentError.message, responseId, adapterName, sdkVersion,
                            country, "", adPartner
                        )
                        // Show failures carry AD_DISPLAY_FAILED together with the SDK's error code
                        // value and message.
                        listener.onAppOpenAdDisplayFailed(
                            IxveTiaAdapterError(
                                IxveTiaAdapterError.AD_DISPLAY_FAILED, fullScreenContentError.code.value, fullScreenContentError.message
                            )
                        )
                        // This is the same two-argument remove as after dismissal, so a failed
                        // show frees the key only while it still maps to this ad.
                        manager.appOpenAds.remove(cacheKey, ad)
                    }

                    override fun onAdPaid(value: AdValue) {
                        Log.d("IxveTiaAdapter", "valueMicros: ${value.valueMicros}")
                        // The paid value is passed in micros and is not forwarded to the listener.
                        manager.firePaidEvent(
                            adData, adapter, "AppOpen", responseId, adapterName, sdkVersion, country,
                            "", adPartner, value.valueMicros
                        )
                    }
                })
        }
        // onAdLoaded is reported after the event callback is attached and before the listener is
        // told.
        manager.fireImpressionApi(
            adData, adapter, "AppOpen", "onAdLoaded", "", responseId, adapterName, sdkVersion, country, "", adPartner
        )
        // Extras with creative_id are sent only when the response id passes isValidString;
        // otherwise the no-argument overload is used.
        if (EvvilioSdkUtils.isValidString(responseId)) {
            val extras = Bundle(1)
            extras.putString(
                "creative_id", responseId
            )
            listener.onAppOpenAdLoaded(extras)
        } else {
            listener.onAppOpenAdLoaded()
        }
    }
}

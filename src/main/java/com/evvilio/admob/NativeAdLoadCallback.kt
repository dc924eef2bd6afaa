/*
 * Receives the outcome of one native ad load request. A failure is reported and passed to the
 * listener with code 204. On success it keeps the ad on the manager, attaches a NativeAdEvents,
 * and reports onAdLoaded on the callback's own thread. It then moves to the UI thread, where the
 * ad is mapped with manager.mapNativeAd and handed to the listener with an extras bundle.
 */
package com.evvilio.admob

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.ads.native_.IxveTiaNativeAdAdapterListener
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.EvvilioSdkUtils
import logging.WarningLogger

/** Native load callback. Registers the show-event callback and hands the mapped ad to the listener on the UI thread. */
internal class NativeAdLoadCallback(
    private val loadStartMs: Long,
    private val manager: AdMobManagerNextGen,
    private val adData: AdData,
    private val adapter: DataItem?,
    private val adapterName: String,
    private val sdkVersion: String,
    private val country: String,
    private val adPartner: String,
    private val listener: IxveTiaNativeAdAdapterListener,
    private val context: Context,
) : NativeAdLoaderCallback {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Elapsed time since the load started, used only in the warning log.
        val loadTimeMs = SystemClock.elapsedRealtime() - loadStartMs
        Log.w(manager.TAG, "${manager.CLASS_TAG} native onAdFailedToLoad loadTimeMs=${loadTimeMs}ms err=${adError.message}")
        manager.fireImpressionApi(
            adData, adapter, "Native", "onAdFailedToLoad", adError.message, "", adapterName, sdkVersion, country, "", adPartner
        )
        // As with interstitials, a fixed 204 code is sent and only the SDK message is kept.
        listener.onNativeAdLoadFailed(
            IxveTiaAdapterError(
                204,
                adError.message
            )
        )
    }

    override fun onNativeAdLoaded(loadedAd: NativeAd) {
        // The manager holds one native ad in a single field, so each successful load replaces the
        // reference from the previous one.
        manager.nativeAd = loadedAd

        // A throw while reading the response id counts as no id.
        val adResponseId = try {
            loadedAd.responseInfo?.responseId
        } catch (e: Throwable) {
            null
        }

        // If attaching the event callback throws, the failure is logged and delivery goes on
        // without impression or click forwarding.
        try {
            loadedAd.adEventCallback = NativeAdEvents(
                manager,
                adData,
                adapter,
                adResponseId,
                adapterName,
                sdkVersion,
                country,
                adPartner,
                listener
            )

        } catch (t: Throwable) {
            WarningLogger.w(t)
        }

        // The load report is sent before the UI-thread hop, so it does not wait for mapping.
        manager.fireImpressionApi(
            adData, adapter, "Native", "onAdLoaded", "", adResponseId, adapterName, sdkVersion, country, "", adPartner
        )

        // Mapping and the listener callback both run on the UI thread.
        EvvilioSdkUtils.runOnUiThread {
            dispatchNativeAdLoaded(
                manager,
                loadedAd,
                context,
                listener,
                adResponseId
            )
        }
    }




    companion object {
        /**
         * Any throw from mapping or from the listener's loaded callback is logged and turned into
         * onNativeAdLoadFailed with UNSPECIFIED.
         */
        private fun dispatchNativeAdLoaded(
            manager: AdMobManagerNextGen,
            ad: NativeAd,
            context: Context,
            listener: IxveTiaNativeAdAdapterListener,
            adResponseId: String?,
        ) {
            try {
                val mapped = manager.mapNativeAd(ad, context)
                // A bundle is always passed here, empty when the id is invalid, whereas
                // interstitial loads call a no-argument overload in that case.
                val extras = Bundle()
                if (EvvilioSdkUtils.isValidString(adResponseId)) extras.putString("creative_id", adResponseId)
                listener.onNativeAdLoaded(mapped, extras)
            } catch (t: Throwable) {
                Log.e(manager.TAG, "${manager.CLASS_TAG} native mapping failure: ${t.message}", t)
                listener.onNativeAdLoadFailed(IxveTiaAdapterError.UNSPECIFIED)
            }
        }
    }
}

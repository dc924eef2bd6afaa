/*
 * Handles the result of one banner load for an AdView. On failure, on a cancelled attempt or on a
 * non-Activity context, it removes the AdView from the manager's liveBannerAdViews and destroys
 * it. On success it registers the BannerAd with the AdView and attaches an event callback. That
 * callback sends clicks, impressions, full-screen open and close, and paid values to
 * manager.reportBannerEvent, and most of them also to the listener. The order matters:
 * registration comes first, then the event callback, then the onAdLoaded report, and the listener
 * gets the AdView last.
 */
package com.evvilio.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.banner.BannerEventContext
import com.evvilio.banner.BannerTagLoadAttempt
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.EvvilioSdkUtils

/**
 * Each instance serves one load attempt. bannerLoadStartMs must come from
 * SystemClock.elapsedRealtime, because every load time subtracts it from that same clock.
 */
class AdViewLoadCallback(
    private val loadAttempt: BannerTagLoadAttempt?, private val manager: AdMobManagerNextGen,
    private val adView: AdView, private val bannerLoadStartMs: Long, private val adapter: DataItem?,
    private val context: Context, private val bannerEventContext: BannerEventContext,
    private val adData: AdData, private val adapterName: String, private val sdkVersion: String,
    private val country: String, private val adPartner: String, private val listener: IxveTiaAdViewAdapterListener
):AdLoadCallback<BannerAd>{
    override fun onAdFailedToLoad(adError: LoadAdError) {

        // Drop and destroy the AdView of the failed load
        manager.liveBannerAdViews.remove(adView)
        // runCatching keeps a throwing destroy from stopping the log and the listener failure
        // below.
        runCatching { adView.destroy() }

        // Worked example: a start of 10000 and a current clock of 10850 give loadTimeMs=850.
        val loadTimeMs = SystemClock.elapsedRealtime() - bannerLoadStartMs
        Log.e(
            "IxveTiaAdapter",
            "${manager.CLASS_TAG} banner onAdFailedToLoad loadTimeMs=${loadTimeMs}ms code=${adError.code} message=${adError.message}"
        )
        // Every load failure reaches the listener as code 204 with the SDK message; the SDK's own
        // error code appears only in the log.
        listener.onAdViewAdLoadFailed(
            IxveTiaAdapterError(
                204,
                adError.message
            )
        )
    }


    override fun onAdLoaded(ad: BannerAd) {
        // A cancelled load attempt discards the loaded ad.
        if (loadAttempt?.cancelled == true) {
            manager.liveBannerAdViews.remove(adView)
            try { adView.destroy() } catch (_: Throwable) {}
            // A cancelled attempt returns without calling the listener, so the caller hears
            // neither success nor failure from this load.
            return
        }
        val loadTimeMs = SystemClock.elapsedRealtime() - bannerLoadStartMs
        // If reading responseInfo throws, responseId stays null and that null flows into every
        // event report and the creative_id check.
        val responseId = runCatching { ad.responseInfo.responseId }.getOrNull()
        val adSize = runCatching { ad.adSize }.getOrNull()
        // Match the loaded size against the adapter's configured sizes
        val sizeId = adapter?.sizes?.firstOrNull {
            it.width == adSize?.width && it.height == adSize?.height
        }?.sizeId
        Log.d(
            manager.TAG,
            "${manager.CLASS_TAG} banner onAdLoaded loadTimeMs=${loadTimeMs}ms responseId=$responseId size=" +
                    "${adSize?.width}x${adSize?.height}"
        )
        // Registering the ad with the AdView needs an Activity context; without one the AdView
        // is dropped as on a failed load and the failure is reported.
        if (context is Activity) {
            adView.registerBannerAd(ad, context)
        } else {
            Log.e(manager.TAG, "AdView registration failed: Context is not an Activity")
            manager.liveBannerAdViews.remove(adView)
            runCatching { adView.destroy() }
            listener.onAdViewAdLoadFailed(
                IxveTiaAdapterError(
                    204,
                    "AdView registration failed: Context is not an Activity"
                )
            )
            return
        }
        // The event callback is attached only after registration succeeded, so events are
        // forwarded only for ads shown in this AdView.
        ad.setAdEventCallback(
            object : BannerAdEventCallback {
                override fun onAdClicked() {
                    // All the event reports pass the same arguments except the event name and the
                    // value, which is 0 everywhere but onAdPaid.
                    manager.reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                        "onAdClicked", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
                        adData.versionId.toString(),  responseId, adapterName, sdkVersion, 0, country, sizeId.toString(), adPartner
                    )
                    listener.onAdViewAdClicked()
                }
                override fun onAdDismissedFullScreenContent() {
                    manager.reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                        "onAdClosed", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
                        adData.versionId.toString(),  responseId, adapterName, sdkVersion, 0, country, sizeId.toString(), adPartner
                    )
                    listener.onAdViewAdHidden()
                    // A dismissal is forwarded as both hidden and collapsed, the counterpart of
                    // the expanded call in onAdShowedFullScreenContent.
                    listener.onAdViewAdCollapsed()
                }
                override fun onAdImpression() {
                    manager.reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                        "onAdImpression", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
                        adData.versionId.toString(),  responseId, adapterName, sdkVersion, 0, country, sizeId.toString(), adPartner
                    )
                    listener.onAdViewAdDisplayed()
                }
                // Paid values are only reported, in micros, and are not forwarded to the listener.
                override fun onAdPaid(value: AdValue) {
                    manager.reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                        "revenue", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
                        adData.versionId.toString(),  responseId, adapterName, sdkVersion, value.valueMicros, country, sizeId.toString(), adPartner
                    )
                }
                override fun onAdShowedFullScreenContent() {
                    manager.reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                        "onAdOpened", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
                        adData.versionId.toString(),  responseId, adapterName, sdkVersion, 0, country, sizeId.toString(), adPartner
                    )
                    listener.onAdViewAdExpanded()
                }
            }
        )
        manager.reportBannerEvent(
            context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
            "onAdLoaded", "", adapter?.partner.toString(), "SUCCESS", adData.requestId,
            adData.versionId.toString(),  responseId, adapterName, sdkVersion, 0, country, sizeId.toString(), adPartner
        )
        // The capacity 3 fits the three extras that may be set: creative_id, ad_width and
        // ad_height.
        val extras = Bundle(3)
        // creative_id is added only when EvvilioSdkUtils.isValidString accepts the response id.
        if (EvvilioSdkUtils.isValidString(responseId)) extras.putString(
            "creative_id", responseId
        )
        if (adSize != null) {
            extras.putInt("ad_width", adSize.width)
            extras.putInt("ad_height", adSize.height)
        }
        // The listener receives the AdView itself, not the BannerAd, once all event wiring and
        // reporting are done.
        listener.onAdViewAdLoaded(adView, extras)
    }
}

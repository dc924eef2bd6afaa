/*
 * Bridges a Google Mobile Ads banner mediation request to EvviLioMediationAdapter. loadAdd
 * registers the context, schedules a timeout on the main looper and posts startBannerLoad.
 * startBannerLoad collects the content rating and age tags from the configuration and starts an
 * adapter banner load with a new host listener. The timeout reports only while
 * isAdResponseReceived is still false, and it also aborts the loads tied to that host listener;
 * the exception path sets the flag and cancels the timeout. destroy ends the banner session and
 * drops the held references and pending timeouts.
 */
package com.ixvetia.mediation.admob

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.evvilio.adapter.EvviLioMediationAdapter
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.tapmindsads.AdapterActivityHolder
import com.evvilio.tapmindsads.IxveTiaAdFormat
import com.telvetec.BaseAdActivity

import admob.BannerRequestParameters
import admob.ReturnedBanner

class AdmobBannerCustomEventLoader(
    val adConfig: MediationBannerAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
) {
    private val CLASS_TAG = "AdmobBannerCustomEventLoader"
    private val TAG = "IxveTiaAdapter"

    /**
     * Read by the timeout check and set there or on a load exception; loadAdd resets it to false.
     */
    @Volatile var isAdResponseReceived: Boolean = false
    val timeoutHandler = Handler(Looper.getMainLooper())
    var returnedBanner: ReturnedBanner? = null
    var callback: MediationBannerAdCallback? = null
    var bannerContainer: View? = null
    var impressionReported = false
    private var hostListener: IxveTiaAdViewAdapterListener? = null

    /**
     * Called by timeoutHandler after the delay; it claims the guard and posts the failure report,
     * or does nothing if the flag is already set.
     */
    private fun checkAdResponseTimeout(timeoutMs: Long) {
        if (!isAdResponseReceived) {
            isAdResponseReceived = true

            Handler(Looper.getMainLooper()).post {
                reportTimeoutFailure(timeoutMs)
            }
        }
    }

    private fun reportTimeoutFailure(timeoutMs: Long) {
        // hostListener is still null if startBannerLoad has not assigned it yet, and that null is
        // what is passed.
        EvviLioMediationAdapter.getInstance().abortBannerLoadsForHost(hostListener)
        val error = AdError(
            408,
            "Ad request timeout after $timeoutMs",
            CLASS_TAG
        )
        loadCallback.onFailure(error)
    }

    fun loadAdd() {
        Log.d(TAG,"$CLASS_TAG loadAd: ")
        val context = adConfig.context
        val serverParameters = adConfig.serverParameters
        val bidResponse = adConfig.bidResponse
        val isTesting = adConfig.isTesting

        // Registration runs outside any try, so an exception here leaves loadAdd before the
        // timeout is scheduled.
        AdapterActivityHolder.register(context)
        isAdResponseReceived = false

        val timeout = AdapterActivityHolder.timeoutMs
        // Set timeout for the entire ad request process
        timeoutHandler.postDelayed({
            checkAdResponseTimeout(timeout)
        }, timeout)

        // The config values are read above and captured, and the load starts from the main queue
        // after this call returns.
        Handler(Looper.getMainLooper()).post {
            startBannerLoad(serverParameters, bidResponse, isTesting)
        }
    }


    private fun startBannerLoad(
        serverParametersBundle: Bundle,
        bidResponseValue: String?,
        debugFlag: Boolean
    ) {
        try {
            val environmentParams = mutableMapOf<String, Any>()

            // Only a non-empty rating is forwarded; a null or empty value leaves the key out.
            adConfig.maxAdContentRating?.let {
                if (it.isNotEmpty()) {
                    environmentParams["google_max_ad_content_rating"] = it
                }
            }

            val childDirectedTag = adConfig.taggedForChildDirectedTreatment()
            // -1 is the unspecified tag and is skipped; for example, a value of 1 is stored as
            // tag_for_child_directed_treatment = 1.
            if (childDirectedTag != -1) {
                environmentParams["tag_for_child_directed_treatment"] = childDirectedTag
            }

            val underAgeTag = adConfig.taggedForUnderAgeTreatment()
            if (underAgeTag != -1) {
                environmentParams["tag_for_under_age_of_consent"] = underAgeTag
            }

            val parameters = BannerRequestParameters(
                serverParameters = serverParametersBundle,
                bid = bidResponseValue,
                keys = environmentParams,
                context = this,
                test = debugFlag
            )

            val canonicalListener = BaseAdActivity(this, 26)
            // Kept so that a timeout can abort loads for this listener and destroy can drop it.
            hostListener = canonicalListener

            EvviLioMediationAdapter.getInstance().loadAdViewAd(
                parameters,
                IxveTiaAdFormat.BANNER,
                adConfig.context,
                canonicalListener
            )

        } catch (tx: Exception) {
            // Claims the guard and cancels the pending timeout, then reports code 0 with the
            // exception message.
            isAdResponseReceived = true
            timeoutHandler.removeCallbacksAndMessages(null)
            loadCallback.onFailure(
                AdError(0, tx.message ?: "Unknown error", CLASS_TAG)
            )
        }
    }


    fun destroy() {
        // This must run before bannerContainer is cleared, or null would be passed.
        EvviLioMediationAdapter.getInstance().destroyBannerSessionForView(bannerContainer)
        bannerContainer = null
        returnedBanner = null
        callback = null
        hostListener = null
        // Cancels any pending timeout so no failure report fires after destroy.
        timeoutHandler.removeCallbacksAndMessages(null)
    }
}

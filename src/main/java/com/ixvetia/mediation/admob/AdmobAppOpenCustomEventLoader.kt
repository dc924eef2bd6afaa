/*
 * Bridges a Google Mobile Ads app-open mediation request to EvviLioMediationAdapter. loadAd
 * schedules a timeout on the main looper, then posts requestAdLoad, which builds a listener and
 * asks the adapter to load. Whichever comes first of the listener's loaded callback, its error
 * callback or the timeout sets isAdResponseReceived and reports to loadCallback; the later ones
 * are dropped. On success the wrapped ad goes to loadCallback.onSuccess, and the callback it
 * returns is kept for show failures. showAd reuses the stored request and listener, so
 * requestAdLoad must have run before it.
 */
package com.ixvetia.mediation.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.evvilio.adapter.EvviLioMediationAdapter
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.ads.appopen.IxveTiaAppOpenAdapterListener
import com.evvilio.tapmindsads.AdapterActivityHolder

import admob.PrivacyConfigBuildMarker

class AdmobAppOpenCustomEventLoader(
    val adConfig: MediationAppOpenAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
) {
    /**
     * Created in requestAdLoad and reused by showAd; the !! uses there assume requestAdLoad has
     * already run.
     */
    private var ixveTiaAppOpenAdapterListener: IxveTiaAppOpenAdapterListener? = null
    /**
     * Set from loadCallback.onSuccess once a load wins; it stays null after a failure or timeout,
     * so the show-failure reports made through ?. are then skipped.
     */
    var callback: MediationAppOpenAdCallback? = null
    private var request: IxveTiaAdapterResponseParameters? = null

    val CLASS_TAG = "AdmobAppOpenCustomEventLoader"
    private val TAG = "IxveTiaAdapter"
    var returnedAppOpen: IxveTiaAdmobAppOpenReturned? = null

    val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * One-shot guard shared by the timeout runnable and both listener callbacks; whichever sets it
     * first makes the single report to loadCallback.
     */
    @Volatile var isAdResponseReceived: Boolean = false

    /**
     * Runs from timeoutHandler after the delay; it claims the guard and posts a timeout report
     * only if no response has claimed it yet.
     */
    private fun checkAdTimeout(timeoutMs: Long) {
        if (!isAdResponseReceived) {
            isAdResponseReceived = true

            // Ensure onFailure is called on main thread
            Handler(Looper.getMainLooper()).post {
                reportTimeoutFailure(timeoutMs)
            }
        }
    }

    private fun reportTimeoutFailure(timeoutMs: Long) {

        // Code 408 carries the raw delay: a timeoutMs of 5000 gives the message "Ad request
        // timeout after 5000".
        val error = AdError(
            408,
            "Ad request timeout after ${timeoutMs}",
            CLASS_TAG
        )
        loadCallback.onFailure(error)

    }

    private fun requestAdLoad() {
        request = PrivacyConfigBuildMarker(this, 0)
        ixveTiaAppOpenAdapterListener = object : IxveTiaAppOpenAdapterListener {
            override fun onAppOpenAdLoaded(ad: IxveTiaAppOpenAd) {
                // The ad is stored under its placement id before the guard check, so an ad that
                // arrives after a timeout or error is still registered with the adapter.
                EvviLioMediationAdapter.getInstance()
                    .addAppOpenReturnedObject(ad.getPlacementId(), ad)

                if (isAdResponseReceived) {
                    return
                }

                isAdResponseReceived = true

                Handler(Looper.getMainLooper()).post {
                    EvviLioMediationAdapter.getInstance()
                        .startShowTimeoutTimer(ad.getPlacementId())

                    IxveTiaLogger.debug(
                        AD_STAGE,
                        "AppOpen ad load successful"
                    ){
                        mapOf(
                            AppmindConstant.LOG_KEY_PLACEMENT_ID to ad.getPlacementId(),
                            AppmindConstant.LOG_KEY_AD_TYPE to "app_open"
                        )
                    }


                    // Wraps the ad with two lambdas: the first clears pending timeoutHandler work,
                    // and the second also reports a show failure with AdClickedTimeoutError
                    // through callback.
                    val mediationAppOpenAd = IxveTiaAdmobAppOpenReturned(
                        ad,
                        { timeoutHandler.removeCallbacksAndMessages(null) },
                        { msg ->
                            timeoutHandler.removeCallbacksAndMessages(null)

                            val error = AdError(
                                EvviLioAdConstants.AdClickedTimeoutError,
                                msg,
                                CLASS_TAG
                            )

                            callback?.onAdFailedToShow(error)
                        }
                    )

                    returnedAppOpen = mediationAppOpenAd
                    // The callback returned here is the one later show failures use, and it is
                    // assigned only after returnedAppOpen.
                    callback = loadCallback.onSuccess(mediationAppOpenAd)
                }
            }

            override fun onAdError(error: EvviLioError) {
                if (isAdResponseReceived) {
                    return
                }

                isAdResponseReceived = true

                // The adapter error is converted before reporting; this branch is reached only if
                // neither a success nor the timeout came first.
                val mappedError = AdapterErrorMapper.toLibraryError(error, CLASS_TAG)
                loadCallback.onFailure(mappedError)
            }
        }
        // The same request and listener passed here are reused by showAd.
        EvviLioMediationAdapter.getInstance().loadAppOpenAd(request, adConfig.context, ixveTiaAppOpenAdapterListener!!)
    }

    /**
     * Resetting the guard starts a fresh race between the timeout and the response, and the
     * timeout is scheduled before the load is even posted.
     */
    fun loadAd() {
        isAdResponseReceived = false

        val timeout = AdapterActivityHolder.timeoutMs
        // Set timeout for the entire ad request process
        timeoutHandler.postDelayed({
            checkAdTimeout(timeout)
        }, timeout)
        try {
            AdapterActivityHolder.register(adConfig.context)
            // requestAdLoad runs later from the main queue, so this try covers only register and
            // the post itself.
            Handler(Looper.getMainLooper()).post{
                requestAdLoad()
            }
        } catch (tx: Exception) {
            Log.e(TAG, "loadAd crash", tx)
            // Claims the guard and cancels the timeout so the failure below is the only report.
            isAdResponseReceived = true
            timeoutHandler.removeCallbacksAndMessages(null)
            loadCallback.onFailure(AdError(0, tx.message ?: "Unknown error", CLASS_TAG))
        }
    }

    fun showAd(context: Context) {
        Log.d(TAG,"$CLASS_TAG : showAd")
        // Prefers the holder's activity and falls back to the passed context only when that
        // context is an Activity.
        val hostActivity =
            AdapterActivityHolder.getActivity() ?: (context as? Activity)

        if (hostActivity != null) {
            EvviLioMediationAdapter.getInstance().showAppOpenAd(
                request,
                hostActivity,
                ixveTiaAppOpenAdapterListener!!
            )
        } else {
            // Retry once a host activity is resumed; fail the show if there is still none
            AdapterActivityHolder.runWhenResumed {
                val resumedActivity =
                    AdapterActivityHolder.getActivity() ?: (context as? Activity)

                if (resumedActivity != null) {
                    EvviLioMediationAdapter.getInstance().showAppOpenAd(
                        request,
                        resumedActivity,
                        ixveTiaAppOpenAdapterListener!!
                    )
                } else {
                    // Code -5205 goes through the show callback, so nothing is reported if loading
                    // never succeeded.
                    callback?.onAdFailedToShow(
                        AdError(-5205, "No active activity found to show ad", CLASS_TAG)
                    )
                }
            }
        }
    }
}

package com.fyber.fairbid.ads

import com.fyber.SdkState
import com.fyber.fairbid.ConsentSource
import com.fyber.fairbid.NativeAdRequester
import com.fyber.fairbid.ads.nativead.NativeAdLoadListener
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.FairBidInternal
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.MediationManager
import com.fyber.fairbid.mediation.request.MediationRequest

/**
 * Single entry point for native ad requests, impression depth and loss notifications; every call
 * goes through the same shared FairBidInternal state.
 */
object Native : AdHandler() {

    private val nativeAdType = Constants.AdType.NATIVE

    /**
     * Requests a native ad for the given [placementId].
     *
     * @param loadListener - the listener to notify callbacks (such as onFailedToLoad or onLoad)
     * @param options - optional request options
     *
     * @see [NativeAdLoadListener.onRequestStart], [NativeAdLoadListener.onFailedToLoad], [NativeAdLoadListener.onLoad]
     */
    @JvmStatic
    @JvmOverloads
    fun request(placementId: String, loadListener: NativeAdLoadListener, options: RequestOptions? = null) {
        // Without the required consent the request is not passed on to mediation
        if (!FairBidInternal.consentModule.consentState.isMissingConsent(ConsentSource.FAIRBID)) {
            // With consent present but the SDK not started, the request goes to NativeAdRequester, as
            // one without consent does below, instead of being dropped.
            if (!SdkState.isStarted()) {
                NativeAdRequester(FairBidInternal.getListenerRegistry(), FairBidInternal.getExecutorService())
                    .request(nativeAdType, placementId, loadListener)
                return
            }
            withPlacementId(placementId) { id ->
                FairBidInternal.getListenerRegistry().nativeAdLoadListeners[id] = loadListener
                val mediationManager = FairBidInternal.getMediationManager() as MediationManager
                mediationManager.requestAd(
                    MediationRequest(nativeAdType, id, options),
                    null
                )
            }
            return
        }
        Logger.error("FairBid not started! Consent for TCF Purpose 1 (store and/or access information on a device) is required. FairBid will not run for this app session - grant the consent and restart the app.")
        // Without consent the request still goes to NativeAdRequester, with the raw placementId
        // rather than the one passed through withPlacementId.
        NativeAdRequester(FairBidInternal.getListenerRegistry(), FairBidInternal.getExecutorService())
            .request(nativeAdType, placementId, loadListener)
    }

    @JvmStatic
    val impressionDepth: Int
        get() {
            // Reports 0 before start instead of reaching the mediation manager.
            if (!SdkState.isStarted()) return 0

            val mediationManager = FairBidInternal.getMediationManager() as MediationManager
            return mediationManager.impressionDepth(nativeAdType)
        }

    @JvmStatic
    fun notifyLoss(placementId: String, reason: LossNotificationReason) {
        // Loss notifications made before start are dropped.
        if (!SdkState.isStarted()) return

        withPlacementId(placementId) { id ->
            val mediationManager = FairBidInternal.getMediationManager() as MediationManager
            mediationManager.reportLoss(nativeAdType, id, reason)
        }
    }
}

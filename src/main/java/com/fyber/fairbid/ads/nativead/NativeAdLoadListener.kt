/*
 * Reports a native ad request's start with its request id, its failure, or the loaded ad.
 */
package com.fyber.fairbid.ads.nativead

interface NativeAdLoadListener {
    fun onRequestStart(placementId: String, requestId: String)
    fun onFailedToLoad(placementId: String, error: NativeAdError)
    fun onLoad(placementId: String, nativeAd: NativeAd)
}

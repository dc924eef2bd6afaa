package com.fyber.fairbid.ads.nativead.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.fyber.fairbid.ads.nativead.NativeAd
import com.fyber.fairbid.ads.nativead.NativeAdView

/**
 * Network-side contract for a native ad; BaseInternalNativeAd supplies impression data, reporting
 * and guarded destroy.
 */
interface InternalNativeAd : NativeAd {

    /** Returns the registered [NativeAdAsset] or null (if a network doesn't require assets be declared). */
    val requiredNativeAdAssets: Set<NativeAdAsset>?

    val iconDrawable: Drawable?

    /** Returns a view to be added to the [com.fyber.fairbid.ads.nativead.NativeAdView], or null to fallback to the default view. */
    fun getMediaView(context: Context): View?

    /** Returns a view to be added to the [com.fyber.fairbid.ads.nativead.NativeAdView], or null to fallback to the default view. */
    fun getAdChoicesView(context: Context): View?

    /**
     * Can be used to register the ad's views with the network in case the network requires so.
     */
    fun registerViewForInteraction(container: ViewGroup, clickableViews: List<View>)

    /**
     * Returns the assets the publisher's view is missing, or null. BaseInternalNativeAd always
     * returns null.
     */
    fun collectMissingPublisherAssets(view: NativeAdView): List<NativeAdAsset>?

    fun onDestroy()

    /** For internal use only. */
    val reportingContext: NativeAdReportingContext?

    /** For internal use only. */
    fun setReportingContextInternal(ctx: NativeAdReportingContext?)

}

package com.fyber.fairbid.ads.nativead

import com.fyber.fairbid.ads.ImpressionData

/**
 * Represents a native ad instance providing the content for a given [placementId]
 */
interface NativeAd {
    /**
     * The placement id for this ad.
     */
    val placementId: String

    /**
     * The impressionData within the placement of this ad.
     */

    val impressionData: ImpressionData

    /**
     * The ad title - a short, descriptive text. Nullable if not available.
     */
    val title: String?

    /**
     * The ad body - a short, descriptive text. Nullable if not available.
     */
    val body: String?

    /**
     * The ad call to action text. Nullable if not available.
     */
    val callToAction: String?

    /**
     * The ad star rating. Nullable if not available.
     */
    val starRating: Double?

    /**
     * The store the advertised application was uploaded to.
     */
    val store: String?

    /**
     * The name of the application that was advertised.
     */
    val advertiser: String?

    /**
     * A human readable price for the application in the app store.
     */
    val price: String?

    /**
     * The callback for interaction events for this particular ad instance.
     */
    var adListener: NativeAdListener?

    /**
     * The media aspect ratio or null.
     */
    val mediaAspectRatio: Float?

    /**
     * Disposes this instance.
     */
    fun destroy()
}

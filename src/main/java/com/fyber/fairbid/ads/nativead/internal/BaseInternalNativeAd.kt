/*
 * Gives internal native ads shared impression-data and destroy behaviour built on an attached
 * reporting context. getImpressionData builds data from the context's winning result and the user
 * session tracker. Until setReportingContextInternal supplies a context, or after destroy clears
 * it, getImpressionData returns empty native impression data. destroy reports the destruction and
 * clears the context, then hands cleanup to the subclass's onDestroy.
 */
package com.fyber.fairbid.ads.nativead.internal

import com.fyber.fairbid.DefaultAdEventReporter
import com.fyber.fairbid.EmptyImpressionDataFactory
import com.fyber.fairbid.ImpressionDataFactory
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.PlacementType
import com.fyber.fairbid.ads.nativead.NativeAdListener
import com.fyber.fairbid.ads.nativead.NativeAdView
import com.fyber.fairbid.internal.Components

/** Base class for internal native ad implementations. */
abstract class BaseInternalNativeAd : InternalNativeAd {

    override var adListener: NativeAdListener? = null

    override var reportingContext: NativeAdReportingContext? = null

    private var isDestroyed = false

    override fun getImpressionData(): ImpressionData {
        // Copies the property to a local so the null check and the later reads see the same value.
        val reportingContext = reportingContext
        return if (reportingContext != null) {
            val winner = reportingContext.winner
            val sessionTracker = Components.sessionComponents.userSessionTracker.value
            ImpressionDataFactory.create(
                winner,
                winner.pricingValue,
                sessionTracker
            )
        } else {
            EmptyImpressionDataFactory.create(PlacementType.NATIVE)
        }
    }

    override fun collectMissingPublisherAssets(view: NativeAdView): List<NativeAdAsset>? = null

    override fun destroy() {
        // The flag makes destroy run once: a second call skips reporting and onDestroy.
        if (!isDestroyed) {
            isDestroyed = true

            reportingContext?.let {
                (Components.reportingComponents.eventReporter() as DefaultAdEventReporter).reportAdDestroyed(
                    it.mediationRequest,
                    null,
                    it.networkModel
                )
                setReportingContextInternal(null)
            }

            // onDestroy runs even when no reporting context was ever set.
            onDestroy()
        }
    }

    override fun setReportingContextInternal(ctx: NativeAdReportingContext?) {
        this.reportingContext = ctx
    }

}

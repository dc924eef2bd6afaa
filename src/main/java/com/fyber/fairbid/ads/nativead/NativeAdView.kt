package com.fyber.fairbid.ads.nativead

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fyber.fairbid.AnalyticsTracker
import com.fyber.fairbid.EventReporter
import com.fyber.fairbid.EventType
import com.fyber.fairbid.NetworkName
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.nativead.internal.InternalNativeAd
import com.fyber.fairbid.ads.nativead.internal.NativeAdAsset
import com.fyber.fairbid.internal.FairBidInternal
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.Utils

/**
 * Root View into which a [NativeAd] is bound.
 *
 * The publisher supplies the child views (title, body, call to action, icon, media and the other
 * optional slots), which get filled when [setNativeAd] is called.
 *
 * @see FrameLayout
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Slots left null are skipped when binding and are also left out of interaction registration.
     */
    var titleView: TextView? = null

    var bodyView: TextView? = null

    var callToActionView: TextView? = null

    var iconView: ImageView? = null

    /**
     * Optional.
     * Container for the media view of the ad.
     */
    var mediaView: FrameLayout? = null

    /**
     * Optional.
     * Element containing the AdChoices Logo view.
     */
    var adChoicesView: FrameLayout? = null

    /**
     * Optional.
     * Element id for the advertiser name, if available
     */
    var advertiserView: TextView? = null

    /**
     * Optional.
     * Element id for the app store text, if available
     */
    var storeView: TextView? = null

    /**
     * Optional.
     * Element id for the app price, if available
     */
    var priceView: TextView? = null

    /**
     * Optional.
     * [StarRatingViewFactory] instance, which when supplied will be called if the ad instance contains
     * a star rating, and the created View will be used to show the star rating.
     */
    var starRatingViewFactory: StarRatingViewFactory? = null

    /**
     * View created by the [starRatingViewFactory]. Used for attaching and removing it, depending if star rating
     * exists in the used ad instance or not.
     */
    var starRatingView: View? = null
        /**
         * Only setNativeAd assigns this, so it always matches the factory result for the bound ad.
         */
        private set

    private var nativeAd: InternalNativeAd? = null

    private val analytics: AnalyticsTracker =
        FairBidInternal.getAnalytics() as AnalyticsTracker

    private val clock: Utils.ClockHelper = FairBidInternal.getClockHelper()

    /**
     * A second call does nothing, because the reference is cleared after the first one.
     */
    fun destroy() {
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Updates or sets the ad view instance with the [nativeAd].
     *
     * Note: binding always happens on the main thread; calls from other threads are posted to it.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        /**
         * Should be run only on main as many internals must be called on the UI thread
         */
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters this method on the main thread, where this check passes.
            post { setNativeAd(nativeAd) }
            return
        }

        // Only InternalNativeAd can supply media, AdChoices, icon and registration, so other
        // implementations are rejected.
        val internalNativeAd = nativeAd as? InternalNativeAd
        if (internalNativeAd == null) {
            Logger.error("NativeAdView.setNativeAd: unsupported NativeAd implementation")
            deliverError(nativeAd)
            return
        }
        // Rebinding the same instance would otherwise destroy it at the next step and then bind
        // the destroyed ad.
        if (internalNativeAd === this.nativeAd) {
            Logger.warn("NativeAdView.setNativeAd: ad already bound, ignoring")
            return
        }

        // This view owns the bound ad, so the previous one is released before it is replaced.
        this.nativeAd?.destroy()
        this.nativeAd = internalNativeAd

        // A null value clears the text, so fields from a previous ad do not carry over.
        titleView?.text = nativeAd.title
        bodyView?.text = nativeAd.body
        callToActionView?.text = nativeAd.callToAction
        advertiserView?.text = nativeAd.advertiser
        storeView?.text = nativeAd.store
        priceView?.text = nativeAd.price

        val previousStarRatingView = starRatingView
        starRatingView = nativeAd.starRating?.let { starRatingViewFactory?.createStarRatingView(it) }
        // The factory may return the same view again; it is only hidden when a different view, or
        // none, replaces it.
        if (starRatingView != previousStarRatingView) {
            previousStarRatingView?.visibility = GONE
        }
        // The new view is made visible here but is not added to this layout by this method.
        starRatingView?.visibility = VISIBLE

        // Fetch views ahead of time for both missing-asset detection and registration.
        val prefetchedMediaView = internalNativeAd.getMediaView(context)
        val prefetchedAdChoicesView = internalNativeAd.getAdChoicesView(context)

        // Emptied first so the previous ad's view never remains, even when the new ad has none.
        mediaView?.apply {
            removeAllViews()
            prefetchedMediaView?.let { addView(it) }
        }

        adChoicesView?.apply {
            removeAllViews()
            prefetchedAdChoicesView?.let { addView(it) }
        }

        // A null drawable clears the icon.
        iconView?.setImageDrawable(internalNativeAd.iconDrawable)

        // Only these slots are registered as interactive; AdChoices, advertiser, store, price and
        // star rating are not.
        internalNativeAd.registerViewForInteraction(
            this@NativeAdView,
            listOfNotNull(titleView, bodyView, callToActionView, iconView, mediaView)
        )

        internalNativeAd.reportingContext?.let { ctx ->
            val nativeBindTimeMs = clock.getCurrentTimeMillis() - ctx.fillTimestampMs
            val boundEvent = analytics.addAdInfo(
                analytics.eventFactory.create(EventType.NATIVE_AD_BOUND),
                ctx.mediationRequest.adType,
                ctx.mediationRequest.placementId
            )
            boundEvent.requestData = AnalyticsTracker.requestData(ctx.mediationRequest)
            boundEvent.networkName = NetworkName(ctx.networkName)
            boundEvent.customParams["latency"] = nativeBindTimeMs
            EventReporter.report(analytics.eventSender, boundEvent, "event", boundEvent, false)

            // With no required assets the network check is skipped entirely.
            if (ctx.requiredAssets.isNotEmpty()) {
                val missingFromNetwork =
                    collectMissingFromNetwork(ctx.requiredAssets, internalNativeAd, prefetchedMediaView, prefetchedAdChoicesView)
                if (missingFromNetwork.isNotEmpty()) {
                    val networkEvent = analytics.addAdInfo(
                        analytics.eventFactory.create(EventType.NATIVE_ASSET_MISSING_FROM_NETWORK),
                        ctx.mediationRequest.adType,
                        ctx.mediationRequest.placementId
                    )
                    networkEvent.requestData = AnalyticsTracker.requestData(ctx.mediationRequest)
                    networkEvent.networkName = NetworkName(ctx.networkName)
                    networkEvent.customParams["missing_assets"] = missingFromNetwork.map { it.key }
                    EventReporter.report(analytics.eventSender, networkEvent, "event", networkEvent, false)
                }
            }

            // A non-null list from the ad takes precedence; only null falls back to the slot
            // check, which yields nothing for an empty required set.
            val missingFromPublisher =
                internalNativeAd.collectMissingPublisherAssets(this@NativeAdView)
                    ?: collectMissingFromPublisher(ctx.requiredAssets, this@NativeAdView)
            if (missingFromPublisher.isNotEmpty()) {
                val publisherEvent = analytics.addAdInfo(
                    analytics.eventFactory.create(EventType.NATIVE_ASSET_MISSING_FROM_PUBLISHER),
                    ctx.mediationRequest.adType,
                    ctx.mediationRequest.placementId
                )
                publisherEvent.requestData = AnalyticsTracker.requestData(ctx.mediationRequest)
                publisherEvent.networkName = NetworkName(ctx.networkName)
                publisherEvent.customParams["missing_assets"] = missingFromPublisher.map { it.key }
                EventReporter.report(analytics.eventSender, publisherEvent, "event", publisherEvent, false)
            }
        }
    }

    /**
     * Reports an unsupported [NativeAd] implementation to the ad's listener, if any.
     */
    private fun deliverError(ad: NativeAd) {
        // Without a listener the error is only logged, by the caller.
        val adListener = ad.adListener ?: return
        val error = NativeAdError("Unsupported NativeAd implementation", RequestFailure.UNKNOWN)
        post { adListener.onError(ad.placementId, error) }
    }

    companion object {
        /**
         * Checks which required assets are missing or blank based on the native ad content.
         */
        internal fun collectMissingFromNetwork(
            required: Set<NativeAdAsset>,
            nativeAd: InternalNativeAd,
            prefetchedMediaView: View?,
            prefetchedAdChoicesView: View?,
        ): List<NativeAdAsset> = buildList {
            // Blank strings count as missing, the same as null. Entries are added in this fixed
            // order, not in the set's order.
            if (NativeAdAsset.TITLE in required) {
                if (nativeAd.title.isNullOrBlank()) add(NativeAdAsset.TITLE)
            }
            if (NativeAdAsset.BODY in required) {
                if (nativeAd.body.isNullOrBlank()) add(NativeAdAsset.BODY)
            }
            if (NativeAdAsset.ICON in required) {
                if (nativeAd.iconDrawable == null) add(NativeAdAsset.ICON)
            }
            // Uses the prefetched views so the ad is not asked for new view instances.
            if (NativeAdAsset.MEDIA_VIEW in required) {
                if (prefetchedMediaView == null) add(NativeAdAsset.MEDIA_VIEW)
            }
            if (NativeAdAsset.CALL_TO_ACTION in required) {
                if (nativeAd.callToAction.isNullOrBlank()) add(NativeAdAsset.CALL_TO_ACTION)
            }
            if (NativeAdAsset.AD_CHOICES in required) {
                if (prefetchedAdChoicesView == null) add(NativeAdAsset.AD_CHOICES)
            }
            if (NativeAdAsset.ADVERTISER in required) {
                if (nativeAd.advertiser.isNullOrBlank()) add(NativeAdAsset.ADVERTISER)
            }
            if (NativeAdAsset.PRICE in required) {
                if (nativeAd.price.isNullOrBlank()) add(NativeAdAsset.PRICE)
            }
            if (NativeAdAsset.STORE in required) {
                if (nativeAd.store.isNullOrBlank()) add(NativeAdAsset.STORE)
            }
            if (NativeAdAsset.STAR_RATING in required) {
                // Only null counts as missing, so a rating of 0.0 is treated as present.
                if (nativeAd.starRating == null) add(NativeAdAsset.STAR_RATING)
            }
        }

        /**
         * Maps each [NativeAdAsset] to a slot in [NativeAdView] and checks which assets are required
         * but have no corresponding slot supplied yet.
         */
        internal fun collectMissingFromPublisher(
            required: Set<NativeAdAsset>,
            nativeAdView: NativeAdView,
        ): List<NativeAdAsset> = buildList {
            if (NativeAdAsset.TITLE in required && nativeAdView.titleView == null) add(NativeAdAsset.TITLE)
            if (NativeAdAsset.BODY in required && nativeAdView.bodyView == null) add(NativeAdAsset.BODY)
            if (NativeAdAsset.ICON in required && nativeAdView.iconView == null) add(NativeAdAsset.ICON)
            if (NativeAdAsset.MEDIA_VIEW in required && nativeAdView.mediaView == null) add(NativeAdAsset.MEDIA_VIEW)
            if (NativeAdAsset.CALL_TO_ACTION in required && nativeAdView.callToActionView == null) add(NativeAdAsset.CALL_TO_ACTION)
            if (NativeAdAsset.AD_CHOICES in required && nativeAdView.adChoicesView == null) add(NativeAdAsset.AD_CHOICES)
            if (NativeAdAsset.ADVERTISER in required && nativeAdView.advertiserView == null) add(NativeAdAsset.ADVERTISER)
            if (NativeAdAsset.PRICE in required && nativeAdView.priceView == null) add(NativeAdAsset.PRICE)
            if (NativeAdAsset.STORE in required && nativeAdView.storeView == null) add(NativeAdAsset.STORE)
            // Star rating counts as supplied once a factory is set, even before any rating view
            // exists.
            if (NativeAdAsset.STAR_RATING in required && nativeAdView.starRatingViewFactory == null) add(NativeAdAsset.STAR_RATING)
        }

        /**
         * Every enum entry, so every check above runs.
         */
        internal val ALL_NATIVE_ASSETS_FOR_TESTS: Set<NativeAdAsset> = NativeAdAsset.entries.toSet()
    }

    /**
     * Declared as a fun interface so a lambda can be passed. Returning null shows no rating and
     * hides any earlier rating view.
     */
    fun interface StarRatingViewFactory {
        /**
         * Provides an ad-network agnostic implementation of a star rating view for the given [rating].
         */
        fun createStarRatingView(rating: Double): View?
    }
}

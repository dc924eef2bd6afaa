/*
 * Connects the Google Mobile Ads next-gen SDK to the IxveTia adapter interfaces for banner,
 * interstitial, rewarded, app open and native ads. One shared instance from getInstance holds the
 * initialization flags and the per-format caches, and every load method first requires that
 * initialize has set the initialized flag, otherwise it reports error -5204. Load methods build a
 * request through applyCommonRequestExtras and report LOADED or LOAD_FAILED through
 * fireImpressionApi or reportBannerEvent. Full-screen ads are stored in a map under the
 * parameters' hash, and the matching show method removes them from there and displays them. Native
 * ads are mapped into an IxveTiaNextGenNativeAd, whose prepareForInteraction binds the assets into
 * a NativeAdView, and onDestroy destroys the tracked banners and the held native ad and then
 * clears the caches.
 */
package com.evvilio.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequestBuilder
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.adapter.listener.IxveTiaAdapterParameters
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.adapter.listener.EvviLioAdapter
import com.evvilio.adapter.listener.EvviLioAdapterInitializationParameters
import com.evvilio.ads.appopen.IxveTiaAppOpenAdapterListener
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.ads.interstitial.IxveTiaInterstitialAdapterListener
import com.evvilio.ads.native_.IxveTiaNativeAd
import com.evvilio.ads.native_.IxveTiaNativeAdAdapterListener
import com.evvilio.ads.native_.IxveTiaNativeAdView
import com.evvilio.ads.reward.IxveTiaReward
import com.evvilio.ads.reward.IxveTiaRewardedAdapterListener
import com.evvilio.banner.BannerEventContext
import com.evvilio.banner.BannerEventReporter
import com.evvilio.banner.BannerTagLoadAttempt
import com.evvilio.network.AdData
import com.evvilio.network.ApiUtils
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.BundleUtils
import com.evvilio.tapmindsads.IxveTiaAdFormat
import com.evvilio.tapmindsads.EvvilioSdkUtils

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * getInstance returns one shared instance. The constructor is still public, so an instance created
 * directly has its own flags, caches and banner set, and none of them are shared with the instance
 * from getInstance.
 */
class AdMobManagerNextGen {

    /**
     * rewardType and rewardAmount are written only by the reward callback in showRewardedAd and
     * read by buildReward. They start as null and zero and afterwards hold the most recent reward
     * granted by any rewarded ad.
     */
    private var rewardType: String? = null
    private var rewardAmount : Int = 0
    /**
     * Holds only the most recently loaded native ad. Each successful native load replaces the
     * reference, and onDestroy destroys whichever ad is held at that moment.
     */
    var nativeAd: NativeAd? = null

    private val TAG: String = "ExampleAdsSDK"
    private val CLASS_TAG: String = "AdMobManagerNextGen"

    companion object {
        /**
         * Integer view tags that prepareForInteraction compares with the tags of the pending
         * clickable views to choose the headline, media container, icon, body, call-to-action and
         * advertiser roles. The tag values 6 and 7 are not matched by any branch.
         */
        private const val TITLE_LABEL_TAG = 1
        private const val MEDIA_VIEW_CONTAINER_TAG: Int = 2
        private const val ICON_VIEW_TAG = 3
        private const val BODY_VIEW_TAG = 4
        private const val CALL_TO_ACTION_VIEW_TAG = 5

        private const val ADVERTISER_VIEW_TAG = 8

        /** Tag of a host-provided ad attribution view; when present, no SDK badge is added. */
        const val HOST_NATIVE_AD_DISCLOSURE_VIEW_TAG = "ixvetia_host_ad_attribution"

        /**
         * The field is volatile so that the first read in getInstance, which takes no lock, sees
         * an instance published by another thread.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: AdMobManagerNextGen? = null

        /**
         * Double-checked locking. The fast path returns an existing instance without taking the
         * lock, and the second null check inside synchronized stops two threads that both saw null
         * from creating two instances.
         */
        @JvmStatic
        fun getInstance(): AdMobManagerNextGen =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AdMobManagerNextGen().also { INSTANCE = it }
            }
    }

    /**
     * initialized gates every load method and updateMuteState. isInitializing lets only one
     * initialize call start the background step, and once set it is cleared only when that step
     * throws.
     */
    private val initialized = AtomicBoolean(false)
    private val isInitializing = AtomicBoolean(false)
    /**
     * Compared case-insensitively with the adaptive_banner_type extra, so the values INLINE and
     * Inline also select an inline adaptive size.
     */
    private val ADAPTIVE_BANNER_TYPE_INLINE = "inline"
    /**
     * A single ApiUtils instance sends every impression, load and revenue event reported by this
     * manager.
     */
    private val apiUtils = ApiUtils()

    /** Live banner [AdView] instances for [onDestroy] — weak refs so views can GC if leaked elsewhere. */
    internal val liveBannerAdViews = Collections.synchronizedSet(
        Collections.newSetFromMap(WeakHashMap<AdView, Boolean>())
    )
    /** Caches keyed by [IxveTiaAdapterResponseParameters.hashCode] inside each AdMob callback. */
    internal val interstitialAds = mutableMapOf<Int, InterstitialAd>()
    /**
     * Each map keeps at most one ad per key. A second load whose parameters have the same hash
     * replaces the first ad, and null parameters always map to key 0.
     */
    internal val rewardedAds = mutableMapOf<Int, RewardedAd>()
    internal val appOpenAds = mutableMapOf<Int, AppOpenAd>()

    /**
     * Explicit API dimensions take priority over everything else. For example, 320 and 50 give a
     * fixed 320x50 size, while a width or height of 0 falls through to an adaptive size whose
     * width comes from getAdaptiveBannerWidth.
     */
    fun bannerAdSize(
        context: Context,
        apiWidth: Int,
        apiHeight: Int,
        parameters: IxveTiaAdapterParameters
    ): AdSize {
        // Prefer API-provided banner size if present
        if (apiWidth > 0 && apiHeight > 0) return AdSize(apiWidth, apiHeight)

        val adWidth = getAdaptiveBannerWidth(parameters, context)
        // An inline type with a positive maximum height, for example 120, gives an inline adaptive
        // size capped at that height. An inline type with no cap uses the current orientation's
        // inline size, and any other type gives a large anchored adaptive size.
        return if (isInlineAdaptiveBanner(parameters)) {
            val maxHeight = getInlineAdaptiveBannerMaxHeight(parameters)
            if (maxHeight > 0) {
                AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
            } else {
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)
            }
        } else {
            AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, adWidth)
        }
    }

    /**
     * The listener is called on every path. It is called at once on the caller's thread for the
     * already-initialized and in-progress cases, and later on the UI thread once the background
     * step finishes.
     */
    fun initialize(
        parameters: EvviLioAdapterInitializationParameters?,
        context: Context,
        onCompletionListener: EvviLioAdapter.OnCompletionListener
    ) {

        // After initialized has been set, every later call gets INITIALIZED_SUCCESS at once, and
        // nothing else runs.
        if (initialized.get()) {
            onCompletionListener.onCompletion(
                EvviLioAdapter.InitializationStatus.INITIALIZED_SUCCESS,
                "AdMob SDK already initialized"
            )
            return
        }

        // While a start is in progress, a caller gets INITIALIZING and must ask again later. No
        // completion is queued for it when the running start finishes.
        if (isInitializing.get()) {
            onCompletionListener.onCompletion(
                EvviLioAdapter.InitializationStatus.INITIALIZING,
                "AdMob SDK initialization in progress"
            )
            return
        }

        /* -------- 1. Resolve AdMob app id (support alternate keys) -------- */
        val serverParameters = parameters?.serverParameters
        // The keys are tried in this order, so app_id wins over admob_app_id, application_id and
        // appid. When none of them is present, the chain ends at the empty-string default.
        var appId =
            serverParameters?.getString("app_id") ?:
            serverParameters?.getString("admob_app_id") ?:
            serverParameters?.getString("application_id") ?:
            serverParameters?.getString("appid") ?: ""

        // Any resolved value without the ca-app-pub- prefix is replaced by the fixed id below
        // before the config is built.
        if (!appId.startsWith("ca-app-pub-")) {
            appId = "ca-app-pub-0000000000000000~0000000000"
        }

        /* -------- 2. Lock & initialize -------- */
        if (!isInitializing.compareAndSet(false, true)) {
            // Reached when another thread won the compareAndSet after both earlier checks had
            // passed. The two get checks only give early answers, and this atomic swap is what
            // lets exactly one caller continue.
            onCompletionListener.onCompletion(
                EvviLioAdapter.InitializationStatus.INITIALIZING,
                "AdMob SDK initialization in progress"
            )
            return
        }

        Log.d(TAG,"serverParameters: $serverParameters")
        Log.d(TAG,"appId: $appId")
        // The initialization config is built from the resolved app id alone.
        val config = InitializationConfig.Builder(appId).build()

        // The work runs on the IO dispatcher, and the completion listener is always posted to the
        // UI thread. On success, initialized is set before the post is queued, so a load started
        // from the completion listener finds it set, and isInitializing stays true. The
        // initialized check at the top runs first, so later callers still get the
        // "already initialized" result.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                initialized.set(true)
                EvvilioSdkUtils.runOnUiThread {
                    onCompletionListener.onCompletion(
                        EvviLioAdapter.InitializationStatus.INITIALIZED_SUCCESS,
                        "AdMob SDK initialized (Next-Gen)"
                    )
                }

            } catch (t : Throwable) {
                // Clearing the flag lets a later initialize call start again after a failed
                // attempt.
                isInitializing.set(false)
                EvvilioSdkUtils.runOnUiThread {
                    onCompletionListener.onCompletion(
                        EvviLioAdapter.InitializationStatus.INITIALIZED_FAILURE,
                        "AdMob SDK init failed: ${t.message}"
                    )
                }
            }
        }
    }

    /**
     * Reports only this manager's own flag. Each load method separately checks
     * MobileAds.isInitialized before it starts the SDK load.
     */
    fun isInitialized(): Boolean = initialized.get()

    /**
     * Applies mediation extras to any [BaseRequestBuilder] (banner / interstitial / native / app open / rewarded).
     * Adds consent (npa / rdp), child-directed / under-age and content URL hints.
     */
    private fun <T : BaseRequestBuilder<T>> applyCommonRequestExtras(
        requestBuilder: T,
        parameters: IxveTiaAdapterParameters?
    ) {
        val server = parameters?.serverParameters

        val bidResponse =
            (parameters as? IxveTiaAdapterResponseParameters)?.bidResponse

        if (EvvilioSdkUtils.isValidString(bidResponse)) {
            val bidder = BundleUtils.getString("bidder", "", server)
            bidder?.equals("dv360", ignoreCase = true)
        }

        // runCatching stops a builder that rejects one optional setter from aborting the whole
        // request. Every optional setter below uses the same wrapper.
        runCatching { requestBuilder.setRequestAgent("ExampleAds") }

        // All Google extras collect in this one bundle, which is attached only once at the end. A
        // key put into the bundle after setGoogleExtrasBundle would therefore not be part of the
        // built request.
        val bundle = Bundle()
        // event_id is forwarded as placement_req_id only when isValidString accepts the value.
        val eventId = BundleUtils.getString("event_id", null, server)
        eventId?.takeIf { EvvilioSdkUtils.isValidString(it) }?.let {
            bundle.putString("placement_req_id", it)
        }
        // npa is set to 1 only when consent is known to be false. Null consent adds nothing, and
        // so does consent that is true.
        parameters?.hasUserConsent()?.let { hasConsent ->
            if (!hasConsent) bundle.putInt("npa", 1)
        }
        // rdp is set to 1 only for an explicit do-not-sell. A null or false value adds nothing.
        parameters?.isDoNotSell()?.let { isDoNotSell ->
            if (isDoNotSell) bundle.putInt("rdp", 1)
        }
        // Local extras are read with safe casts, so a value of an unexpected type is skipped. For
        // example, a Long stored under tag_for_child_directed_treatment is ignored.
        val localExtra = parameters?.localExtraParameters
        (localExtra?.get("google_max_ad_content_rating") as? String)?.let {
            bundle.putString("max_ad_content_rating", it)
        }
        (localExtra?.get("tag_for_child_directed_treatment") as? Int)?.let {
            // The value -1 is treated as unspecified and left out. Any other Int, such as 0 or 1,
            // is passed through as it is.
            if (it != -1) bundle.putInt("tag_for_child_directed_treatment", it)
        }
        (localExtra?.get("tag_for_under_age_of_consent") as? Int)?.let {
            if (it != -1) bundle.putInt("tag_for_under_age_of_consent", it)
        }
        (localExtra?.get("google_content_url") as? String)?.let {
            runCatching { requestBuilder.setContentUrl(it) }
        }
        @Suppress("UNCHECKED_CAST")
        val neighboringContentUrls = localExtra?.get("google_neighbouring_content_url_strings") as? List<String>
        neighboringContentUrls?.let {
            runCatching { requestBuilder.setNeighboringContentUrls(it.toSet()) }
        }
        runCatching { requestBuilder.setGoogleExtrasBundle(bundle) }
    }

    /**
     * Shared by the interstitial, rewarded and app open loads. For GAM, a placement
     * custom-targeting key is added only when placementId is not null and not empty.
     */
    private fun buildAdRequest(
        adUnitId: String,
        isGAM: Boolean,
        placementId: String?,
        parameters: IxveTiaAdapterParameters?
    ): AdRequest {
        val requestBuilder = AdRequest.Builder(adUnitId)
        applyCommonRequestExtras(requestBuilder, parameters)
        if (isGAM && !placementId.isNullOrEmpty()) {
            runCatching { requestBuilder.putCustomTargeting("placement", placementId) }
        }
        return requestBuilder.build()
    }

    /**
     * getAmount and getLabel read the shared fields each time they are called, so a later reward
     * changes what an earlier IxveTiaReward reports. A zero or negative amount reads as 0, and a
     * null type reads as an empty string.
     */
    private fun buildReward(): IxveTiaReward = object : IxveTiaReward {
        override fun getAmount(): Int = if (rewardAmount > 0) rewardAmount else 0

        override fun getLabel(): String = rewardType ?: ""
    }

    /**
     * Sends one event through callImpressionRequestAPI with a zero amount and a fixed SUCCESS
     * result, whatever the event is. runCatching discards any exception, so reporting never breaks
     * the load callback that calls it. With a null adapter, the adapter id and partner become the
     * text null through toString.
     */
    internal fun fireImpressionApi(
        adData: AdData,
        adapter: DataItem?,
        format: String,
        event: String,
        errorMessage: String,
        responseId: String?,
        adapterName: String,
        sdkVersion: String,
        country: String,
        sizeId: String,
        adPartner: String,
    ) {
        runCatching {
            apiUtils.callImpressionRequestAPI(
                adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                format, event, errorMessage, adapter?.partner.toString(), "SUCCESS",
                adData.requestId.toString(), adData.versionId.toString(), responseId ?: "",
                adapterName, sdkVersion, 0L, country, sizeId, adPartner,
            )
        }
    }

    /**
     * Sends the same request with the event fixed to revenue, an empty error message and the
     * revenue in micros as the amount. Exceptions are discarded as in fireImpressionApi.
     */
    internal fun firePaidEvent(
        adData: AdData,
        adapter: DataItem?,
        format: String,
        responseId: String?,
        adapterName: String,
        sdkVersion: String,
        country: String,
        sizeId: String,
        adPartner: String,
        valueMicros: Long,
    ) {
        runCatching {
            apiUtils.callImpressionRequestAPI(
                adData.appId.toString(), adapter?.adapterId.toString(), adData.placementId.toString(),
                format, "revenue", "", adapter?.partner.toString(), "SUCCESS",
                adData.requestId.toString(), adData.versionId.toString(), responseId ?: "",
                adapterName, sdkVersion, valueMicros, country, sizeId, adPartner,
            )
        }
    }

    /** Queues the banner event on the tag reporter when an event context exists, else calls the API directly. */
    internal fun reportBannerEvent(
        context: Context,
        eventContext: BannerEventContext?,
        appId: String,
        adapterId: String,
        placementId: String,
        event: String,
        errorMessage: String?,
        partner: String,
        result: String,
        requestId: String?,
        versionId: String?,
        responseId: String?,
        adapterName: String,
        sdkVersion: String,
        amount: Long = 0L,
        country: String,
        sizeId: String,
        adPartner: String,
    ) {
        // requestId is not passed to the queued path. Null request id, version id, response id and
        // error message become empty strings only on the direct call, and any exception from that
        // direct call reaches the caller.
        if (eventContext != null) {
            BannerEventReporter.queue(
                context, eventContext, appId, adapterId, placementId, event, errorMessage, partner,
                result, versionId, responseId, adapterName, sdkVersion, amount, country, sizeId, adPartner,
            )
            return
        }
        apiUtils.callImpressionRequestAPI(
            appId, adapterId, placementId, "Banner", event, errorMessage ?: "", partner, result,
            requestId ?: "", versionId ?: "", responseId ?: "", adapterName, sdkVersion, amount,
            country, sizeId, adPartner,
        )
    }

    /**
     * The checks run in order: manager initialized, adData ids present, ad unit id non-empty. Each
     * failure reports through the listener and returns before any AdView exists. On success the
     * listener receives the AdView itself rather than a separate ad object.
     */
    fun loadAdViewAd(
        adData: AdData,
        adapter: DataItem?,
        parameters: IxveTiaAdapterResponseParameters,
        adFormat: IxveTiaAdFormat,
        context: Context,
        listener: IxveTiaAdViewAdapterListener,
        adapterName: String,
        currentAdapterVersionName: String,
        country: String,
        adPartner: String,
        adWidth: Int,
        adHeight: Int,
        bannerEventContext: BannerEventContext? = null,
        loadAttempt: BannerTagLoadAttempt? = null,
    ) {

        if (!initialized.get()) {
            listener.onAdViewAdLoadFailed(IxveTiaAdapterError(-5204, "AdMob SDK not initialized"))
            return
        }


        if (!isAdDataConfigurationValid(adData)) {
            listener.onAdViewAdLoadFailed(IxveTiaAdapterError.INVALID_CONFIGURATION)
            return
        }

        val serverParameters = parameters.serverParameters
        // Runs before the ad unit check, so the mute state is applied even when the load then
        // fails for a missing ad unit id.
        updateMuteState(serverParameters)
        val adUnitId = adapter?.adUnitId.orEmpty()
        if (adUnitId.isEmpty()) {
            listener.onAdViewAdLoadFailed(IxveTiaAdapterError(204, "Missing ad unit id"))
            return
        }

        Log.d(TAG, "Banner Waterfall → priority=${adapter?.priority}, partner=${adapter?.partner}, adUnitId=$adUnitId")

        // For example, 300 and 250 give a 300x250 size, while a zero or negative dimension falls
        // back to the standard banner size. The adaptive sizing in bannerAdSize is not used on
        // this path.
        val baseSize = if (adWidth > 0 && adHeight > 0) {
            AdSize(adWidth, adHeight)
        } else {
            AdSize.BANNER
        }

        // Pre-resolve GAM banner sizes
        val gamSizes: Array<AdSize> = adapter?.sizes
            ?.mapNotNull {
                // Sizes with a null or non-positive side are dropped and duplicates are removed.
                // An empty result falls back to one standard banner size, so gamSizes is never
                // empty and first() below cannot throw.
                val w = it.width
                val h = it.height
                if (w != null && h != null && w > 0 && h > 0) AdSize(w, h) else null
            }
            ?.distinct()
            ?.toTypedArray()
            ?.takeIf { it.isNotEmpty() }
            ?: arrayOf(AdSize.BANNER)

        // equals on a nullable String returns false for a null partner, so a missing adapter is
        // treated as non-GAM.
        val isGAM = adapter?.partner.equals("GAM", ignoreCase = true)

        // Banner size: GAM uses its first configured size
        val bannerSize = if (isGAM) gamSizes.first() else baseSize

        // Now build request with the resolved bannerSize
        val adRequest = BannerAdRequest.Builder(adUnitId, bannerSize).also { b ->
            applyCommonRequestExtras(b, parameters)
            if (isGAM) {
                runCatching { b.putCustomTargeting("placement", "${adData.placementId}") }
            }
        }.build()


        // Start timing for Time-to-Load calculation
        val adLoadStartTime = SystemClock.elapsedRealtime()

        // Create AdView and track it for onDestroy.
        val adView = AdView(context)
        // The view is registered before the cancel check so that every early exit below can remove
        // it again. The set holds weak references, so a view that is no longer referenced
        // elsewhere can also drop out of it.
        liveBannerAdViews.add(adView)
        if (loadAttempt != null) {
            // Expose the AdView to the caller, then let the caller cancel a still-loading one.
            loadAttempt.setAdView(adView)
            loadAttempt.setCancelAction {
                liveBannerAdViews.remove(adView)
                runCatching { adView.destroy() }
            }
            // Honour a cancel that raced ahead of the load.
            if (loadAttempt.cancelled) {
                liveBannerAdViews.remove(adView)
                runCatching { adView.destroy() }
                return
            }
        }

        // The load starts only if MobileAds reports initialized, which is checked separately from
        // this manager's own initialized flag. Otherwise the view is dropped and the failure
        // reported.
        if (MobileAds.isInitialized()) adView.loadAd(
            adRequest,
            object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(ad: BannerAd) {
                    // A cancelled attempt has already destroyed its AdView.
                    if (loadAttempt?.cancelled == true) return
                    // Measures the time from just before the AdView was created until the load
                    // callback, using the monotonic clock so that wall-clock changes do not skew
                    // the value.
                    val loadTime = SystemClock.elapsedRealtime() - adLoadStartTime
                    Log.d(TAG, "$CLASS_TAG banner loaded in ${loadTime}ms")
                    // Banner load events carry an empty sizeId and a null responseId.
                    reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(),
                        adData.placementId.toString(), "LOADED", null, adapter?.partner.toString(), "SUCCESS",
                        adData.requestId?.toString(), adData.versionId?.toString(), null, adapterName,
                        currentAdapterVersionName, country = country, sizeId = "", adPartner = adPartner,
                    )
                    // The caller owns the AdView from here on. It stays in liveBannerAdViews until
                    // onDestroy runs or the caller's cancel action removes it.
                    listener.onAdViewAdLoaded(adView)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A cancelled attempt skips reporting, cleanup and the listener, so the caller
                    // hears nothing further about it.
                    if (loadAttempt?.cancelled == true) return
                    liveBannerAdViews.remove(adView)
                    runCatching { adView.destroy() }
                    reportBannerEvent(
                        context, bannerEventContext, adData.appId.toString(), adapter?.adapterId.toString(),
                        adData.placementId.toString(), "LOAD_FAILED", adError.message, adapter?.partner.toString(),
                        "SUCCESS", adData.requestId?.toString(), adData.versionId?.toString(), null, adapterName,
                        currentAdapterVersionName, country = country, sizeId = "", adPartner = adPartner,
                    )
                    listener.onAdViewAdLoadFailed(IxveTiaAdapterError(adError.code.value, adError.message))
                }
            },
        ) else {
            liveBannerAdViews.remove(adView)
            runCatching { adView.destroy() }
            listener.onAdViewAdLoadFailed(IxveTiaAdapterError(-5204, "MobileAds not initialized"))
        }
    }

    /**
     * Follows the same validation order as the banner path. On success the ad is stored under the
     * parameters' hash and the listener gets null, and showAppOpenAd later fetches the ad by that
     * same key.
     */
    fun loadAppOpenAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters?,
        adapter: DataItem?,
        context: Context,
        listener: IxveTiaAppOpenAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String,
    ) {
        if (!initialized.get()) {
            listener.onAppOpenAdLoadFailed(IxveTiaAdapterError(-5204, "AdMob SDK not initialized"))
            return
        }

        if (!isAdDataConfigurationValid(adData)) {
            listener.onAppOpenAdLoadFailed(IxveTiaAdapterError.INVALID_CONFIGURATION)
            return
        }

        Log.d(TAG, "$CLASS_TAG loadAppOpenAd placement=${adData.placementId} adUnit=${adapter?.adUnitId}")
        updateMuteState(parameters?.serverParameters)

        val adUnitId = adapter?.adUnitId.orEmpty()
        if (adUnitId.isEmpty()) {
            listener.onAppOpenAdLoadFailed(IxveTiaAdapterError(204, "Missing ad unit id"))
            return
        }

        val adRequest = buildAdRequest(
            adUnitId,
            adapter?.partner.equals("GAM", ignoreCase = true),
            "${adData.placementId}",
            parameters
        )
        val adLoadStartTime = SystemClock.elapsedRealtime()
        if (MobileAds.isInitialized()) {
            AppOpenAd.load(adRequest, object : AdLoadCallback<AppOpenAd> {
                override fun onAdLoaded(ad: AppOpenAd) {
                    val loadTime = SystemClock.elapsedRealtime() - adLoadStartTime
                    Log.d(TAG, "$CLASS_TAG app open loaded in ${loadTime}ms")
                    // Key 0 is used when parameters is null. showAppOpenAd finds this ad only when
                    // it is called with parameters that have an equal hash, or with null in the
                    // null case.
                    appOpenAds[parameters?.hashCode() ?: 0] = ad
                    fireImpressionApi(
                        adData, adapter, "AppOpen", "LOADED", "", null, adapterName, sdkVersion,
                        country, "", adPartner,
                    )
                    listener.onAppOpenAdLoaded(null)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    fireImpressionApi(
                        adData, adapter, "AppOpen", "LOAD_FAILED", adError.message, null, adapterName,
                        sdkVersion, country, "", adPartner,
                    )
                    listener.onAppOpenAdLoadFailed(IxveTiaAdapterError(adError.code.value, adError.message))
                }
            })
            return
        }
        // Failure is reported when MobileAds is not initialized.
        listener.onAppOpenAdLoadFailed(IxveTiaAdapterError(-5204, "MobileAds not initialized"))
    }

    /**
     * Mirrors loadAppOpenAd. The ad is stored in interstitialAds under the parameters' hash, and
     * events are reported with the format Interstitial.
     */
    fun loadInterstitialAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters?,
        adapter: DataItem?,
        context: Context,
        listener: IxveTiaInterstitialAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String,
    ) {
        if (!initialized.get()) {
            listener.onInterstitialAdLoadFailed(IxveTiaAdapterError(-5204, "AdMob SDK not initialized"))
            return
        }

        if (!isAdDataConfigurationValid(adData)) {
            listener.onInterstitialAdLoadFailed(IxveTiaAdapterError.INVALID_CONFIGURATION)
            return
        }

        Log.d(TAG, "$CLASS_TAG loadInterstitialAd placement=${adData.placementId} adUnit=${adapter?.adUnitId}")
        updateMuteState(parameters?.serverParameters)

        val adUnitId = adapter?.adUnitId.orEmpty()
        if (adUnitId.isEmpty()) {
            listener.onInterstitialAdLoadFailed(IxveTiaAdapterError(204, "Missing ad unit id"))
            return
        }

        val adRequest = buildAdRequest(
            adUnitId,
            adapter?.partner.equals("GAM", ignoreCase = true),
            "${adData.placementId}",
            parameters
        )
        val adLoadStartTime = SystemClock.elapsedRealtime()
        if (MobileAds.isInitialized()) {
            InterstitialAd.load(adRequest, object : AdLoadCallback<InterstitialAd> {
                override fun onAdLoaded(ad: InterstitialAd) {
                    val loadTime = SystemClock.elapsedRealtime() - adLoadStartTime
                    Log.d(TAG, "$CLASS_TAG interstitial loaded in ${loadTime}ms")
                    // The stored ad is what showInterstitialAd looks up, and it replaces any
                    // earlier interstitial stored under the same key.
                    interstitialAds[parameters?.hashCode() ?: 0] = ad
                    fireImpressionApi(
                        adData, adapter, "Interstitial", "LOADED", "", null, adapterName, sdkVersion,
                        country, "", adPartner,
                    )
                    listener.onInterstitialAdLoaded(null)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    fireImpressionApi(
                        adData, adapter, "Interstitial", "LOAD_FAILED", adError.message, null, adapterName,
                        sdkVersion, country, "", adPartner,
                    )
                    listener.onInterstitialAdLoadFailed(IxveTiaAdapterError(adError.code.value, adError.message))
                }
            })
            return
        }
        listener.onInterstitialAdLoadFailed(IxveTiaAdapterError(-5204, "MobileAds not initialized"))
    }

    /**
     * Here adapter is non-null, unlike the other full-screen loads, and no log line is written
     * before validation. A loaded ad goes into rewardedAds for showRewardedAd.
     */
    fun loadRewardedAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters?,
        adapter: DataItem,
        context: Context,
        listener: IxveTiaRewardedAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String,
    ) {
        if (!initialized.get()) {
            listener.onRewardedAdLoadFailed(IxveTiaAdapterError(-5204, "AdMob SDK not initialized"))
            return
        }

        if (!isAdDataConfigurationValid(adData)) {
            listener.onRewardedAdLoadFailed(IxveTiaAdapterError.INVALID_CONFIGURATION)
            return
        }

        updateMuteState(parameters?.serverParameters)

        val adUnitId = adapter.adUnitId ?: ""
        if (adUnitId.isEmpty()) {
            listener.onRewardedAdLoadFailed(IxveTiaAdapterError(204, "Missing ad unit id"))
            return
        }

        // The timer starts before the request is built, so the load time logged here also includes
        // building the request, unlike the app open and interstitial paths.
        val adLoadStartTime = SystemClock.elapsedRealtime()
        val adRequest = buildAdRequest(
            adUnitId,
            adapter.partner.equals("GAM", ignoreCase = true),
            "${adData.placementId}",
            parameters
        )
        if (MobileAds.isInitialized()) {
            RewardedAd.load(adRequest, object : AdLoadCallback<RewardedAd> {
                override fun onAdLoaded(ad: RewardedAd) {
                    val loadTime = SystemClock.elapsedRealtime() - adLoadStartTime
                    Log.d(TAG, "$CLASS_TAG rewarded loaded in ${loadTime}ms")
                    rewardedAds[parameters?.hashCode() ?: 0] = ad
                    fireImpressionApi(
                        adData, adapter, "Rewarded", "LOADED", "", null, adapterName, sdkVersion,
                        country, "", adPartner,
                    )
                    listener.onRewardedAdLoaded(null)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    fireImpressionApi(
                        adData, adapter, "Rewarded", "LOAD_FAILED", adError.message, null, adapterName,
                        sdkVersion, country, "", adPartner,
                    )
                    listener.onRewardedAdLoadFailed(IxveTiaAdapterError(adError.code.value, adError.message))
                }
            })
            return
        }
        listener.onRewardedAdLoadFailed(IxveTiaAdapterError(-5204, "MobileAds not initialized"))
    }

    /**
     * Searches depth-first in pre-order: the root is tested first, then each child subtree in
     * index order. The first MediaView in that order is returned, and a null root gives null.
     */
    private fun findFirstMediaViewInSubtree(root: View?): MediaView? {
        if (root == null) return null
        if (root is MediaView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findFirstMediaViewInSubtree(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * The same depth-first, pre-order search as above, looking for an AdChoicesView.
     */
    private fun findFirstAdChoicesInSubtree(root: View?): AdChoicesView? {
        if (root == null) return null
        if (root is AdChoicesView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findFirstAdChoicesInSubtree(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** Adds a top-end [AdChoicesView] when the client layout omitted one. */
    private fun attachSdkAdChoicesIfNeeded(root: NativeAdView) {
        // An AdChoicesView already registered on the ad view is kept as it is. Otherwise one found
        // anywhere in the subtree is adopted, and a new one is created only when none exists.
        if (root.adChoicesView != null) return

        findFirstAdChoicesInSubtree(root)?.let { existing ->
            root.adChoicesView = existing
            return
        }

        val ctx = root.context
        val adChoices = AdChoicesView(ctx)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            topMargin = EvvilioSdkUtils.dpToPx(ctx, 6)
            marginEnd = EvvilioSdkUtils.dpToPx(ctx, 6)
        }
        // The 24dp minimum gives the AdChoices view a size even before the SDK fills it with
        // content.
        adChoices.minimumWidth = EvvilioSdkUtils.dpToPx(ctx, 24)
        adChoices.minimumHeight = EvvilioSdkUtils.dpToPx(ctx, 24)
        root.addView(adChoices, lp)
        root.adChoicesView = adChoices
    }

    /** Adds a small on-creative "Ad" label unless the host layout already provides an attribution view. */
    private fun ensureAdAttributionBadge(root: NativeAdView) {
        // A host view tagged with HOST_NATIVE_AD_DISCLOSURE_VIEW_TAG anywhere in the tree stops
        // the badge from being added at all.
        if (root.findViewWithTag<View>(HOST_NATIVE_AD_DISCLOSURE_VIEW_TAG) != null) return

        // A badge left by an earlier call on the same tree is reused, so binding again does not
        // stack copies. The reused badge is made visible and raised once more.
        val existing = root.findViewWithTag<View>("tm_nextgen_ad_badge")
        if (existing != null) {
            existing.visibility = View.VISIBLE
            existing.bringToFront()
            return
        }

        val ctx = root.context
        val badge = TextView(ctx).apply {
            tag = "tm_nextgen_ad_badge"
            text = "Ad"
            setTextColor(Color.WHITE)
            // textSize is set in scaled pixels, so the label follows the user's font scale.
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
        }

        val badgeCtx = badge.context
        val horizontalPadding = EvvilioSdkUtils.dpToPx(badgeCtx, 8)
        val topPadding = EvvilioSdkUtils.dpToPx(badgeCtx, 2)
        val bottomPadding = EvvilioSdkUtils.dpToPx(badgeCtx, 2)
        badge.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = EvvilioSdkUtils.dpToPx(badgeCtx, 2).toFloat()
            setColor(Color.parseColor("#FF9800"))
        }
        // The 8dp elevation draws the badge above siblings with lower elevation, in addition to
        // the bringToFront call after it is added.
        badge.elevation = EvvilioSdkUtils.dpToPx(badgeCtx, 8).toFloat()

        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // The badge goes in the top-start corner, opposite the AdChoicesView at top-end with
            // its 6dp margins, so the two are kept apart.
            gravity = Gravity.TOP or Gravity.START
            leftMargin = EvvilioSdkUtils.dpToPx(root.context, 6)
            topMargin = EvvilioSdkUtils.dpToPx(root.context, 6)
        }
        root.addView(badge, lp)
        badge.bringToFront()
    }

    /**
     * Unlike the full-screen loads, context is checked for null, because mapNativeAd needs it to
     * build views. The result is handed to the listener as a mapped ad instead of being stored
     * under a key.
     */
    fun loadNativeAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters,
        adapter: DataItem,
        context: Context?,
        listener: IxveTiaNativeAdAdapterListener,
        adapterName: String,
        currentAdapterVersionName: String,
        country: String,
        adPartner: String,
    ) {
        if (!initialized.get()) {
            listener.onNativeAdLoadFailed(IxveTiaAdapterError(-5204, "AdMob SDK not initialized"))
            return
        }

        if (!isAdDataConfigurationValid(adData)) {
            listener.onNativeAdLoadFailed(IxveTiaAdapterError.INVALID_CONFIGURATION)
            return
        }

        Log.d(TAG,"$CLASS_TAG loadNativeAd placement=${adData.placementId} adUnit=${adapter.adUnitId}")
        if (context == null) {
            listener.onNativeAdLoadFailed(IxveTiaAdapterError(204, "Missing context"))
            return
        }

        /* -------- Common mute-state handling -------- */
        updateMuteState(parameters.serverParameters)

        val adUnitId = adapter.adUnitId ?: ""
        if (adUnitId.isEmpty()) {
            listener.onNativeAdLoadFailed(IxveTiaAdapterError(204, "Missing ad unit id"))
            return
        }

        val timeStart = SystemClock.elapsedRealtime()
        val isGAM = adapter.partner.equals("GAM", ignoreCase = true)

        // The request asks only for the NATIVE ad type.
        val adRequest = NativeAdRequest.Builder(
            adUnitId,
            listOf(NativeAd.NativeAdType.NATIVE)
        ).also { builder ->
            applyCommonRequestExtras(builder, parameters)
            if (isGAM) {
                runCatching { builder.putCustomTargeting("placement", "${adData.placementId}") }
            }
        }.build()

        if (MobileAds.isInitialized()) NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(loadedAd: NativeAd) {
                    val loadTime = SystemClock.elapsedRealtime() - timeStart
                    Log.d(TAG, "$CLASS_TAG native loaded in ${loadTime}ms")
                    // Stored so that onDestroy can destroy it. Only the latest native ad is held,
                    // and earlier ones are no longer referenced here.
                    nativeAd = loadedAd
                    fireImpressionApi(
                        adData, adapter, "Native", "LOADED", "", null, adapterName,
                        currentAdapterVersionName, country, "", adPartner,
                    )
                    // mapNativeAd runs inside the load callback and builds its views with the
                    // context captured when the load started.
                    listener.onNativeAdLoaded(mapNativeAd(loadedAd, context))
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    fireImpressionApi(
                        adData, adapter, "Native", "LOAD_FAILED", adError.message, null, adapterName,
                        currentAdapterVersionName, country, "", adPartner,
                    )
                    listener.onNativeAdLoadFailed(IxveTiaAdapterError(adError.code.value, adError.message))
                }
            },
        ) else {
            listener.onNativeAdLoadFailed(IxveTiaAdapterError(-5204, "MobileAds not initialized"))
        }
    }


    /**
     * Uses the same hash key as the load. The ad is removed from the map before it is shown, so
     * each loaded ad is shown at most once, and a second call reports AD_NOT_READY.
     */
    fun showAppOpenAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaAppOpenAdapterListener
    ) {
        val key = parameters?.hashCode() ?: 0

        val ad: AppOpenAd? = appOpenAds[key]
        if (ad != null) {
            appOpenAds.remove(key)
            // The show events reach this listener.
            ad.adEventCallback = object : AppOpenAdEventCallback {
                override fun onAdImpression() {
                    listener.onAppOpenAdDisplayed()
                }

                override fun onAdClicked() {
                    listener.onAppOpenAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    listener.onAppOpenAdHidden()
                }

                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    // Display failures carry AD_DISPLAY_FAILED together with the SDK's own error
                    // code and message.
                    listener.onAppOpenAdDisplayFailed(
                        IxveTiaAdapterError(
                            IxveTiaAdapterError.AD_DISPLAY_FAILED, fullScreenContentError.code.value, fullScreenContentError.message
                        )
                    )
                }
            }
            ad.show(activity)
        } else {
            listener.onAppOpenAdDisplayFailed(
                IxveTiaAdapterError(
                    IxveTiaAdapterError.AD_DISPLAY_FAILED,
                    IxveTiaAdapterError.AD_NOT_READY.errorCode,
                    IxveTiaAdapterError.AD_NOT_READY.errorMessage
                )
            )
        }
    }

    /**
     * Checks only for null: both placementId and appId must be non-null, and any non-null value
     * passes.
     */
    private fun isAdDataConfigurationValid(adData: AdData?): Boolean {
        return !(adData?.placementId == null || adData.appId == null)
    }

    /**
     * An Int adaptive_banner_width extra is used as it is, and a number of another type such as
     * Long is ignored. Without a usable extra, the full default-display width in pixels is passed
     * through pxToDp.
     */
    private fun getAdaptiveBannerWidth(parameters: IxveTiaAdapterParameters, context: Context): Int {
        val adaptiveWidth = parameters.localExtraParameters["adaptive_banner_width"]
        return if (adaptiveWidth is Int) {
            adaptiveWidth
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            EvvilioSdkUtils.pxToDp(context, dm.widthPixels)
        }
    }

    private fun isInlineAdaptiveBanner(parameters: IxveTiaAdapterParameters): Boolean {
        val adaptiveBannerType = parameters.localExtraParameters["adaptive_banner_type"]
        return adaptiveBannerType is String &&
                ADAPTIVE_BANNER_TYPE_INLINE.equals(adaptiveBannerType, ignoreCase = true)
    }

    private fun getInlineAdaptiveBannerMaxHeight(parameters: IxveTiaAdapterParameters): Int {
        // A missing or non-Int value gives 0, which bannerAdSize treats as having no height cap.
        return (parameters.localExtraParameters["inline_adaptive_banner_max_height"] as? Int) ?: 0
    }

    /**
     * Iterating a synchronizedSet needs manual locking, so the snapshot and the clear both run
     * inside its lock, and the views are destroyed outside it with each failure ignored. The
     * full-screen maps are only cleared, and initialized is not reset, so loads still work after
     * this call.
     */
    fun onDestroy() {
        val viewsSnapshot: List<AdView> = synchronized(liveBannerAdViews) {
            liveBannerAdViews.toList().also { liveBannerAdViews.clear() }
        }
        for (view in viewsSnapshot) {
            runCatching { view.destroy() }
        }
        runCatching { nativeAd?.destroy() }
        nativeAd = null
        interstitialAds.clear()
        rewardedAds.clear()
        appOpenAds.clear()
    }

    /** Syncs AdMob user mute state when the server payload includes [is_muted]. */
    private fun updateMuteState(serverParameters: Bundle?) {
        // Does nothing until initialize has set the flag, so a mute value arriving earlier has no
        // effect. Bundle.getBoolean returns false when the key holds a value that is not a
        // boolean.
        if (!initialized.get()) return
        serverParameters ?: return
        if (!serverParameters.containsKey("is_muted")) return
        runCatching { MobileAds.setUserMutedApp(serverParameters.getBoolean("is_muted")) }
    }

    /**
     * Each asset getter is read inside its own try/catch, so a getter that throws drops only that
     * one field instead of the whole ad.
     */
    private fun mapNativeAd(googleAd: NativeAd, context: Context): IxveTiaNativeAd {
        val mediaContent = try {
            googleAd.mediaContent
        } catch (_: Throwable) {
            null
        }
        val hasVideo = mediaContent?.hasVideoContent == true
        val aspectRatio = mediaContent?.aspectRatio ?: 0f
        val mediaMainImage = try {
            mediaContent?.mainImage
        } catch (_: Throwable) {
            null
        }

        // A MediaView bound to the media content is created whenever mediaContent is non-null,
        // even when that content is a still image.
        val mediaViewChild: View? = when {
            mediaContent != null -> {
                MediaView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setMediaContent(mediaContent)
                }
            }
            mediaMainImage != null -> {
                ImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageDrawable(mediaMainImage)
                }
            }
            else -> null
        }

        val googleIcon = try {
            googleAd.icon
        } catch (_: Throwable) {
            null
        }
        val iconDrawable = googleIcon?.drawable
        val iconUri = googleIcon?.uri

        // A drawable is preferred over a URI. With neither one available, the icon is left unset
        // on the builder.
        val ixveTiaIcon = when {
            iconDrawable != null -> IxveTiaNativeAd.IxveTiaNativeAdImage(iconDrawable)
            iconUri != null -> IxveTiaNativeAd.IxveTiaNativeAdImage(iconUri)
            else -> null
        }

        // An AdChoicesView is built here only when the ad reports AdChoices info, and any
        // exception while checking or building it leaves the view null.
        val adChoices = try {
            if (googleAd.adChoicesInfo != null) {
                AdChoicesView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = EvvilioSdkUtils.dpToPx(context, 4)
                        marginEnd = EvvilioSdkUtils.dpToPx(context, 4)
                    }
                    minimumWidth = EvvilioSdkUtils.dpToPx(context, 24)
                    minimumHeight = EvvilioSdkUtils.dpToPx(context, 24)
                }
            } else null
        } catch (_: Throwable) {
            null
        }

        // Only a positive aspect ratio is passed on, so the 0 produced by missing media leaves the
        // builder's own value in place.
        val builder = IxveTiaNativeAd.Builder()
            .setAdFormat(IxveTiaAdFormat.NATIVE)
            .setHasVideoContent(hasVideo)
            .also { b ->
                if (aspectRatio > 0f) b.setMediaContentAspectRatio(aspectRatio)
                mediaViewChild?.let { b.setMediaView(it) }
                mediaMainImage?.let { b.setMainImage(IxveTiaNativeAd.IxveTiaNativeAdImage(it)) }
                adChoices?.let { b.setAdChoise(it) }
                ixveTiaIcon?.let { b.setIcon(it) }
                try {
                    googleAd.headline?.let { b.setTitle(it) }
                } catch (_: Throwable) { }
                try {
                    googleAd.body?.let { b.setBody(it) }
                } catch (_: Throwable) { }
                try {
                    googleAd.callToAction?.let { b.setCallToAction(it) }
                } catch (_: Throwable) { }
                try {
                    googleAd.advertiser?.let { b.setAdvertiser(it) }
                } catch (_: Throwable) { }
                try {
                    // The star rating is widened to Double for the builder.
                    googleAd.starRating?.let { b.setStarRating(it.toDouble()) }
                } catch (_: Throwable) { }
                try {
                    googleAd.store?.let { b.setStore(it) }
                } catch (_: Throwable) { }
                try {
                    googleAd.price?.let { b.setPrice(it) }
                } catch (_: Throwable) { }
            }

        // The Google ad is kept next to the mapped fields so that prepareForInteraction can
        // register it with a NativeAdView later.
        return IxveTiaNextGenNativeAd(builder, googleAd)
    }

    /**
     * Declared inner so it can call the manager's private helpers findFirstMediaViewInSubtree,
     * attachSdkAdChoicesIfNeeded and ensureAdAttributionBadge.
     */
    inner class IxveTiaNextGenNativeAd(
        builder: IxveTiaNativeAd.Builder,
        private val googleAd: NativeAd
    ) : IxveTiaNativeAd(builder) {

        /**
         * Exposes the inherited mediaView, which mapNativeAd built, to the binding code below.
         */
        val mediaViewInternal: View?
            get() = mediaView

        /**
         * There are four binding paths. (1) A IxveTiaNativeAdView whose main view is already a
         * NativeAdView. (2) A IxveTiaNativeAdView whose main view is wrapped in a new
         * NativeAdView. (3) A container that is itself a NativeAdView, bound through integer view
         * tags. (4) Any other container, where a new NativeAdView is built and attached to it. Any
         * Throwable returns false instead of propagating.
         */
        override fun prepareForInteraction(
            pendingClickableViews: MutableList<out View?>,
            container: ViewGroup
        ): Boolean {
            try {
                if (container is IxveTiaNativeAdView) {
                    val inflated = container.mainView
                    val nativeAdView: NativeAdView? = inflated?.let { root ->
                        when (root) {
                            is NativeAdView -> root
                            else -> null
                        }
                    }
                    // Path 1 only assigns roles to views that already exist. The host layout is
                    // not restructured, and no attribution badge is added.
                    if (nativeAdView != null) {
                        nativeAdView.iconView = container.getIconView()
                        nativeAdView.headlineView = container.getTitleView()
                        nativeAdView.advertiserView = container.getAdvertiserView()
                        nativeAdView.bodyView = container.getBodyView()
                        nativeAdView.callToActionView = container.getCallToActionView()
                        // A MediaView already present in the host layout wins, and the mapped one
                        // is used only when none is found. When neither exists, a new empty
                        // MediaView is passed, so registerNativeAd always receives one.
                        var mediaView = findFirstMediaViewInSubtree(nativeAdView)
                        val sdkMediaView = mediaViewInternal
                        if (mediaView == null && sdkMediaView is MediaView) {
                            mediaView = sdkMediaView
                        }
                        // AdChoices is settled before registration so that the view being
                        // registered already has its adChoicesView set.
                        attachSdkAdChoicesIfNeeded(nativeAdView)
                        nativeAdView.registerNativeAd(
                            googleAd,
                            mediaView ?: MediaView(container.context)
                        )
                        // Raised after registration so that neither the AdChoices control nor a
                        // host disclosure view ends up behind the ad content.
                        nativeAdView.adChoicesView?.bringToFront()
                        nativeAdView.findViewWithTag<View?>(HOST_NATIVE_AD_DISCLOSURE_VIEW_TAG)?.bringToFront()
                    } else {
                        // Path 2 moves the inflated main view into a new NativeAdView. It is
                        // removed from the container first because a view can have only one
                        // parent.
                        val newAdView = NativeAdView(container.context)
                        container.removeView(inflated)
                        newAdView.addView(inflated)
                        container.addView(newAdView)
                        newAdView.iconView = container.getIconView()
                        newAdView.headlineView = container.getTitleView()
                        newAdView.advertiserView = container.getAdvertiserView()
                        newAdView.bodyView = container.getBodyView()
                        newAdView.callToActionView = container.getCallToActionView()
                        val sdkMediaView = mediaViewInternal
                        val mediaView = if (sdkMediaView is MediaView) sdkMediaView else null
                        // The mapped media view is added over the ad view only when the host
                        // layout has not placed it.
                        if (mediaView != null && sdkMediaView != null && sdkMediaView.parent == null) {
                            newAdView.addView(sdkMediaView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        }
                        attachSdkAdChoicesIfNeeded(newAdView)
                        newAdView.registerNativeAd(
                            googleAd,
                            mediaView ?: MediaView(container.context)
                        )
                        // The badge is added unless the moved host layout contains a view tagged
                        // as a host disclosure.
                        ensureAdAttributionBadge(newAdView)
                        newAdView.adChoicesView?.bringToFront()
                    }
                } else if (container is NativeAdView) {
                    // Path 3 takes roles only from integer tags on the pending views. A view with
                    // a non-Int or unmatched tag, including the media container tag, is skipped
                    // here.
                    for (clickableView in pendingClickableViews) {
                        when (clickableView?.tag as? Int) {
                            TITLE_LABEL_TAG -> container.headlineView = clickableView
                            ADVERTISER_VIEW_TAG -> container.advertiserView = clickableView
                            BODY_VIEW_TAG -> container.bodyView = clickableView
                            CALL_TO_ACTION_VIEW_TAG -> container.callToActionView = clickableView
                            ICON_VIEW_TAG -> container.iconView = clickableView
                            else -> {}
                        }
                    }
                    var mediaView = findFirstMediaViewInSubtree(container)
                    if (mediaView == null) {
                        val sdkMediaView = mediaViewInternal
                        if (sdkMediaView is MediaView) mediaView = sdkMediaView
                    }
                    attachSdkAdChoicesIfNeeded(container)
                    container.registerNativeAd(
                        googleAd,
                        mediaView ?: MediaView(container.context)
                    )
                    container.adChoicesView?.bringToFront()
                    container.findViewWithTag<View?>(HOST_NATIVE_AD_DISCLOSURE_VIEW_TAG)?.bringToFront()
                } else {
                    // Path 4 builds a new NativeAdView, assigns roles from the tags, places the
                    // mapped media view inside it, and only then attaches it to the host.
                    val adView = NativeAdView(container.context)
                    var mediaContainer: ViewGroup? = null

                    for (clickableView in pendingClickableViews) {
                        when (clickableView?.tag as? Int) {
                            TITLE_LABEL_TAG -> adView.headlineView = clickableView
                            ADVERTISER_VIEW_TAG -> adView.advertiserView = clickableView
                            BODY_VIEW_TAG -> adView.bodyView = clickableView
                            CALL_TO_ACTION_VIEW_TAG -> adView.callToActionView = clickableView
                            ICON_VIEW_TAG -> adView.iconView = clickableView
                            // A tagged view that is not a ViewGroup leaves mediaContainer null,
                            // so the outer container is used instead.
                            MEDIA_VIEW_CONTAINER_TAG -> mediaContainer = clickableView as? ViewGroup
                        }
                    }

                    // The tagged media container is used when one was found, otherwise the outer
                    // container.
                    val mediaParent: ViewGroup = mediaContainer ?: container
                    // In a RelativeLayout or FrameLayout the ad view can sit over the other
                    // children at full size. Any other layout gets a manual measure and layout
                    // instead.
                    val takesOverlay = mediaParent is RelativeLayout || mediaParent is FrameLayout

                    var mediaView: MediaView? = null

                    // The mapped media view may already have a parent from an earlier binding, and
                    // addView throws for a view that has a parent, so it is detached first.
                    mediaViewInternal?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                        adView.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        mediaView = it as? MediaView
                    }

                    val finalView = mediaView ?: MediaView(container.context)
                    attachSdkAdChoicesIfNeeded(adView)
                    adView.registerNativeAd(googleAd, finalView)
                    ensureAdAttributionBadge(adView)
                    adView.adChoicesView?.bringToFront()

                    if (takesOverlay) {
                        mediaParent.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    } else {
                        // Uses the parent's current width and height. Before the parent's first
                        // layout both are 0, and then the ad view is measured at zero size.
                        adView.measure(
                            View.MeasureSpec.makeMeasureSpec(mediaParent.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(mediaParent.height, View.MeasureSpec.EXACTLY)
                        )
                        adView.layout(0, 0, mediaParent.width, mediaParent.height)
                        mediaParent.addView(adView)
                    }
                }
                // true means binding completed. Any exception makes the method return false
                // without logging.
                return true
            } catch (_: Throwable) {
                return false
            }
        }
    }

    /**
     * Same look up, remove and show sequence as showAppOpenAd, applied to interstitialAds.
     */
    fun showInterstitialAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaInterstitialAdapterListener
    ) {
        val key = parameters?.hashCode() ?: 0

        val ad: InterstitialAd? = interstitialAds[key]
        if (ad != null) {
            interstitialAds.remove(key)
            // The show events reach this listener.
            ad.adEventCallback = object : InterstitialAdEventCallback {
                override fun onAdImpression() {
                    listener.onInterstitialAdDisplayed()
                }

                override fun onAdClicked() {
                    listener.onInterstitialAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    listener.onInterstitialAdHidden()
                }

                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    listener.onInterstitialAdDisplayFailed(
                        IxveTiaAdapterError(
                            IxveTiaAdapterError.AD_DISPLAY_FAILED, fullScreenContentError.code.value, fullScreenContentError.message
                        )
                    )
                }
            }
            ad.show(activity)
        } else {
            listener.onInterstitialAdDisplayFailed(
                IxveTiaAdapterError(
                    IxveTiaAdapterError.AD_DISPLAY_FAILED,
                    IxveTiaAdapterError.AD_NOT_READY.errorCode,
                    IxveTiaAdapterError.AD_NOT_READY.errorMessage
                )
            )
        }
    }

    /**
     * Same look up, remove and show sequence as the other show methods, plus a reward callback
     * that updates the shared reward fields.
     */
    fun showRewardedAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaRewardedAdapterListener
    ) {
        val key = parameters?.hashCode() ?: 0

        val ad: RewardedAd? = rewardedAds[key]
        Log.d(TAG,"showRewardedAd — key:$key map:${rewardedAds.keys}")
        if (ad != null) {
            // The ad is removed before show, so an ad closed before the reward is not shown again.
            // rewardType and rewardAmount are shared by all rewarded ads and hold the last reward
            // granted.
            rewardedAds.remove(key)
            // The show events reach this listener.
            ad.adEventCallback = object : RewardedAdEventCallback {
                override fun onAdImpression() {
                    listener.onRewardedAdDisplayed()
                }

                override fun onAdClicked() {
                    listener.onRewardedAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    listener.onRewardedAdHidden()
                }

                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    listener.onRewardedAdDisplayFailed(
                        IxveTiaAdapterError(
                            IxveTiaAdapterError.AD_DISPLAY_FAILED, fullScreenContentError.code.value, fullScreenContentError.message
                        )
                    )
                }
            }
            // The type and amount are stored before the listener is notified, so buildReward reads
            // this reward's values. For example, a reward of 10 with type coins reports amount 10
            // and label coins.
            ad.show(activity) { reward ->
                rewardType = reward.type
                rewardAmount = reward.amount
                listener.onUserRewarded(buildReward())
            }
        } else {
            Log.e(TAG, "Rewarded ad failed to show (ad is null) key:$key")
            listener.onRewardedAdDisplayFailed(
                IxveTiaAdapterError(
                    IxveTiaAdapterError.AD_DISPLAY_FAILED,
                    IxveTiaAdapterError.AD_NOT_READY.code,
                    IxveTiaAdapterError.AD_NOT_READY.message
                )
            )
        }
    }
}

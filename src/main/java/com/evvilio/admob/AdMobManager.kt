/*
 * Keeps one lazily created instance per process and forwards each call, with its arguments
 * unchanged and in the same order, to AdMobManagerNextGen.getInstance(). Initialization, loading,
 * showing and teardown all go through the next-generation manager, so any state they share lives
 * there and not here. The one exception is bannerAdSize, which answers locally without delegating.
 */
package com.evvilio.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.evvilio.adapter.listener.IxveTiaAdapterParameters
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.adapter.listener.EvviLioAdapter
import com.evvilio.adapter.listener.EvviLioAdapterInitializationParameters
import com.evvilio.ads.appopen.IxveTiaAppOpenAdapterListener
import com.evvilio.ads.banner.IxveTiaAdViewAdapterListener
import com.evvilio.ads.interstitial.IxveTiaInterstitialAdapterListener
import com.evvilio.ads.native_.IxveTiaNativeAdAdapterListener
import com.evvilio.ads.reward.IxveTiaRewardedAdapterListener
import com.evvilio.banner.BannerEventContext
import com.evvilio.banner.BannerTagLoadAttempt
import com.evvilio.network.AdData
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.IxveTiaAdFormat

/**
 * Thin compatibility facade over [AdMobManagerNextGen].
 *
 * All AdMob adapter work is delegated to the next-generation manager.
 */
class AdMobManager private constructor() {

    private val TAG = "IxveTiaAdapter"
    private val CLASS_TAG = "AdMobManager(legacy)"

    companion object {
        /**
         * The lint warning is suppressed on this static reference; the class itself holds only two
         * string fields and no Context.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AdMobManager? = null
        /**
         * Double-checked locking: the volatile field is read first without a lock, then read again
         * inside synchronized, so two threads racing on the first call still create only one
         * instance.
         */
        fun getInstance(): AdMobManager {
            return instance ?: synchronized(this) {
                instance ?: AdMobManager().also { instance = it }
            }
        }
    }

    /**
     * Nothing is cached here; each call asks the next-generation manager, so the result follows
     * its state.
     */
    fun isInitialized(): Boolean = AdMobManagerNextGen.getInstance().isInitialized()

    fun initialize(
        parameters: EvviLioAdapterInitializationParameters?,
        activity: Activity,
        onCompletionListener: EvviLioAdapter.OnCompletionListener
    ) {
        // Completion is reported by the next-generation manager through onCompletionListener; this
        // method returns before that and adds no handling of its own.
        AdMobManagerNextGen.getInstance().initialize(parameters, activity, onCompletionListener)
    }

    /**
     * The banner context and load attempt default to null, so callers that omit them pass null
     * onward.
     */
    fun loadAdViewAd(
        adData: AdData,
        adapter: DataItem?,
        parameters: IxveTiaAdapterResponseParameters,
        adFormat: IxveTiaAdFormat,
        context: Context,
        listener: IxveTiaAdViewAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String,
        apiWidth: Int,
        apiHeight: Int,
        bannerEventContext: BannerEventContext? = null,
        loadAttempt: BannerTagLoadAttempt? = null
    ) {
        // Unlike the other load methods, this one takes adapter before parameters, so the
        // positional order here must match that of the next-generation banner method.
        AdMobManagerNextGen.getInstance().loadAdViewAd(adData, adapter, parameters, adFormat, context, listener, adapterName, sdkVersion, country, adPartner, apiWidth, apiHeight, bannerEventContext, loadAttempt)
    }

    /**
     * Context may be null here while adapter may not, which is the reverse of the interstitial and
     * app-open signatures.
     */
    fun loadNativeAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters,
        adapter: DataItem,
        context: Context?,
        listener: IxveTiaNativeAdAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String
    ) {
        AdMobManagerNextGen.getInstance().loadNativeAd(adData, parameters, adapter, context, listener, adapterName, sdkVersion, country, adPartner)
    }

    fun loadInterstitialAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters?,
        adapter: DataItem?,
        context: Context,
        listener: IxveTiaInterstitialAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String
    ) {
        AdMobManagerNextGen.getInstance().loadInterstitialAd(adData, parameters, adapter, context, listener, adapterName, sdkVersion, country, adPartner)
    }

    fun loadAppOpenAd(
        adData: AdData,
        parameters: IxveTiaAdapterResponseParameters?,
        adapter: DataItem?,
        context: Context,
        listener: IxveTiaAppOpenAdapterListener,
        adapterName: String,
        sdkVersion: String,
        country: String,
        adPartner: String
    ) {
        AdMobManagerNextGen.getInstance().loadAppOpenAd(adData, parameters, adapter, context, listener, adapterName, sdkVersion, country, adPartner)
    }

    /**
     * The adapter is non-null here, whereas the interstitial and app-open loaders accept a null
     * one.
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
        adPartner: String
    ) {
        AdMobManagerNextGen.getInstance().loadRewardedAd(adData, parameters, adapter, context, listener, adapterName, sdkVersion, country, adPartner)
    }

    /**
     * The show methods need an Activity rather than a plain Context, since the ad is shown through
     * it.
     */
    fun showAppOpenAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaAppOpenAdapterListener
    ) {
        AdMobManagerNextGen.getInstance().showAppOpenAd(parameters, activity, listener)
    }

    fun showInterstitialAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaInterstitialAdapterListener
    ) {
        AdMobManagerNextGen.getInstance().showInterstitialAd(parameters, activity, listener)
    }

    fun showRewardedAd(
        parameters: IxveTiaAdapterResponseParameters?,
        activity: Activity,
        listener: IxveTiaRewardedAdapterListener
    ) {
        AdMobManagerNextGen.getInstance().showRewardedAd(parameters, activity, listener)
    }

    /**
     * Ignores all its arguments and always returns null, without asking the next-generation
     * manager.
     */
    fun bannerAdSize(context: Context, apiWidth: Int, apiHeight: Int, parameters: IxveTiaAdapterParameters): Any? = null

    fun onDestroy() {
        // Only the next-generation manager is torn down; this facade's own instance stays set, so
        // getInstance keeps returning the same object.
        AdMobManagerNextGen.getInstance().onDestroy()
    }
}

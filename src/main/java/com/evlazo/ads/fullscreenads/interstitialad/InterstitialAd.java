package com.evlazo.ads.fullscreenads.interstitialad;

import android.app.Activity;
import android.content.Context;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.manager.AdLoader;
import com.evlazo.ads.model.AdType;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Fullscreen interstitial ad.
 */
public interface InterstitialAd {
    /**
     * Load an {@link InterstitialAd}.
     */
    static void load(Context context, AdRequestConfiguration adRequestConfiguration,
                        InterstitialAdLoadListener listener) {
        // Checks run in order: context, configuration, listener. The first null throws and nothing
        // is loaded.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adRequestConfiguration, "AdRequestConfiguration cannot be null.");
        Preconditions.checkNotNull(listener, "InterstitialAdLoadListener cannot be null.");

        // Accepts a plain AdRequestConfiguration, so a Builder(adUnitId).build() result is enough.
        AdLoader.load(context, adRequestConfiguration, AdType.Interstitial, listener);
    }

    void destroy();

    String getAdId();

    String getAdUnitId();

    /**
     * Register a {@link FullScreenAdEventListener} to listen for events.
     *
     * @param fullScreenAdEventListener {@link FullScreenAdEventListener}
     */
    void setFullScreenAdEventListener(FullScreenAdEventListener fullScreenAdEventListener);

    /**
     * Check if the {@link InterstitialAd} is ready to be shown.
     *
     * @return true - ready, false - not ready
     */
    boolean isReady();

    /**
     * Show {@link InterstitialAd}.
     *
     * @param activity {@link Activity}
     */
    void show(Activity activity);

    /**
     * Get current {@link FullScreenAdEventListener}.
     *
     * @return {@link FullScreenAdEventListener}
     */
    FullScreenAdEventListener getFullScreenAdEventListener();
}

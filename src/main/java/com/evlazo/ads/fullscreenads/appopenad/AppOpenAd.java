package com.evlazo.ads.fullscreenads.appopenad;

import android.app.Activity;
import android.content.Context;

import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.manager.AdLoader;
import com.evlazo.ads.model.AdType;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Full-screen app open ad. Instances are delivered through AppOpenAdLoadListener.onAdLoaded.
 */
public interface AppOpenAd {
    /**
     * Load an {@link AppOpenAd}.
     */
    static void load(Context context, AppOpenAdRequestConfiguration adRequestConfiguration,
                        AppOpenAdLoadListener listener) {
        // Checks run in order: context, configuration, listener. The first null throws
        // NullPointerException and no load is requested.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adRequestConfiguration, "AppOpenAdRequestConfiguration cannot be null.");
        Preconditions.checkNotNull(listener, "AppOpenAdLoadListener cannot be null.");

        // Uses the same AdLoader as other formats. AdType.AppOpen selects the format.
        AdLoader.load(context, adRequestConfiguration, AdType.AppOpen, listener);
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
     * Check if the {@link AppOpenAd} is ready to be shown.
     *
     * @return true - ready, false - not ready
     */
    boolean isReady();

    /**
     * Show {@link AppOpenAd}.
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

package com.evlazo.ads.fullscreenads.appopenad;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdLoadListener;

/**
 * Interface to provide callbacks for events for an {@link AppOpenAd}.
 */
public interface AppOpenAdLoadListener extends AdLoadListener {
    /**
     * Called when an {@link AppOpenAd} was loaded successfully.
     */
    void onAdLoaded(AppOpenAd appOpenAd);

    /**
     * Called when an ad request failed.
     *
     * @param adRequestError {@link AdRequestError} that contains information about an error occurred
     *                       during loading an ad
     */
    @Override
    void onAdFailedToLoad(AdRequestError adRequestError);
}

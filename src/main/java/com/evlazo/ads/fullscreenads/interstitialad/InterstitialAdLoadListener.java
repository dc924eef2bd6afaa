package com.evlazo.ads.fullscreenads.interstitialad;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdLoadListener;

/**
 * Interface to provide callbacks for events for an {@link InterstitialAd}.
 */
public interface InterstitialAdLoadListener extends AdLoadListener {
    /**
     * Called when an {@link InterstitialAd} was loaded successfully.
     */
    void onAdLoaded(InterstitialAd interstitialAd);

    /**
     * Called when an ad request failed.
     *
     * @param adRequestError {@link AdRequestError} that contains information about an error occurred
     *                       during loading an ad
     */
    @Override
    void onAdFailedToLoad(AdRequestError adRequestError);
}

package com.evlazo.ads.fullscreenads;

import com.evlazo.ads.common.AdError;

/**
 * Interface to handle events for an {@link AppOpenAd} or {@link InterstitialAd}.
 */
public interface FullScreenAdEventListener {
    /**
     * Called when an {@link AppOpenAd} or {@link InterstitialAd} failed to show.
     *
     * @param adRequestError {@link AdError} that holds information about an error occurred when
     *                       showed an ad
     */
    void onAdFailedToShow(AdError adRequestError);

    /**
     * Called when an {@link AppOpenAd} or {@link InterstitialAd} impression occurs.
     */
    void onAdImpression();

    /**
     * Called when an {@link AppOpenAd} or {@link InterstitialAd} is clicked.
     */
    void onAdClicked();

    /**
     * Called when an {@link AppOpenAd} or {@link InterstitialAd} is dismissed.
     */
    void onAdDismissed();

    /**
     * Called when an ad was shown.
     */
    void onAdShown();
}

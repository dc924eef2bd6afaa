package com.evlazo.ads.fullscreenads;

import com.evlazo.ads.common.AdError;

/**
 * Interface to handle events for an {@link AppOpenAd} or {@link InterstitialAd}.
 */
public interface FullScreenAdEventListener {
    /**
     * Called when an {@link AppOpenAd} or {@link InterstitialAd} failed to show.
     *
     * @param adError {@link AdError} that holds information about an error occurred when
     *                showed an ad
     */
    void onAdFailedToShow(AdError adError);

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

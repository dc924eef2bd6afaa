package com.evlazo.ads.nativeads.nativead;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdLoadListener;

/**
 * Receives load results for NativeAd.load: the loaded ad, or the request error.
 */
public interface NativeAdLoadListener extends AdLoadListener {
    /**
     * Called when a {@link NativeAd} was loaded successfully.
     */
    void onAdLoaded(NativeAd nativeAd);

    /**
     * Called when an ad request failed.
     *
     * @param adRequestError {@link AdRequestError} that contains information about an error occurred
     *                       during loading an ad
     */
    @Override
    void onAdFailedToLoad(AdRequestError adRequestError);
}

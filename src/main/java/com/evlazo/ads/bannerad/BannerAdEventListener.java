/*
 * Callbacks for a banner ad's load outcome, impression, click, and the user leaving or returning
 * to the app.
 */
package com.evlazo.ads.bannerad;

import com.evlazo.ads.common.AdRequestError;

public interface BannerAdEventListener {
    void onAdClicked();

    void onAdFailedToLoad(AdRequestError adRequestError);

    void onAdImpression();

    void onAdLoaded();

    void onLeaveApplication();

    void onReturnToApplication();
}

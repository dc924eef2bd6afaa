/* Stand-in for Google Mobile Ads' old (up to 19.x) InterstitialAd: an ad loads for a non-empty unit id and fails otherwise (loadAd with no unit id set throws, as the SDK does); show() opens and closes it. Callbacks come on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            adListener.onAdOpened();
            adListener.onAdImpression();
            adListener.onAdClosed();
        });
    }
}

/* Stand-in for Google Mobile Ads' banner AdView: loads for a non-empty unit id and fails otherwise, callbacks on the main looper; a loaded banner shows as a plain grey box of its ad size. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            setMinimumWidth(adSize.getWidthInPixels(getContext()));
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }
}

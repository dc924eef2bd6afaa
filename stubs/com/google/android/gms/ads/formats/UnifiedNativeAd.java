/* Stand-in for Google Mobile Ads' old (up to 19.x) UnifiedNativeAd: a native ad served by the stand-in itself. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.ResponseInfo;

public class UnifiedNativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

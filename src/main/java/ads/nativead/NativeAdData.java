package ads.nativead;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telvetec.Models.AdConfig;

import java.util.List;

/**
 * One loaded item of a unit: its config and, for an adaptive unit, the banner view.
 */
public class NativeAdData {

    private final AdConfig info;
    private final AdView adView;

    public NativeAdData(List<UnifiedNativeAd> nativeAds, AdConfig info, AdView adView) {
        this.info = info;
        this.adView = adView;
    }

    public AdConfig getInfo() {
        return info;
    }

    /**
     * Null for DialogNative items.
     */
    public AdView getAdView() {
        return adView;
    }
}

/*
 * Receives AdSlot events: native ads or a banner view ready to show, configs whose state should be
 * stored, and requests to dismiss a dialog ad.
 */
package ads.nativead;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telvetec.Models.AdConfig;

import java.util.List;

public interface AdCallback {
    void onDialogAdDismiss(AdConfig adConfig, boolean dismiss);
    void onNativeAdReady(AdSlot adSlot, List<UnifiedNativeAd> adList, AdView adView);
    void onConfigChanged(AdConfig adConfig);
}

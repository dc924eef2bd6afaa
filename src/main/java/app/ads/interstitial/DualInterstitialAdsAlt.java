/*
 * Same two-unit interstitial logic as DualInterstitialAds, with the first unit preferred and the
 * second as fallback. The difference is which placements are declined: AccountChange and Channel
 * here. applyConfig takes two unit ids from the config and starts loading. showAd shows the first
 * ready unit and attaches a listener that logs click, impression and open events with the unit id.
 * When the ad closes, that listener reloads the unit and calls the caller's listener. If nothing
 * is ready, loads are requested and false is returned.
 */
package app.ads.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.Models.AdConfig2;

import org.telegram.messenger.ApplicationLoader;

public class DualInterstitialAdsAlt {

    private Context context;
    /**
     * Created only once a primary unit id exists, then kept for every later reload.
     */
    private InterstitialAd primaryAd;
    private InterstitialAd secondaryAd;

    private AdConfig2 config;

    /**
     * Filled only from a config list of exactly two entries: index 0 is primary, index 1
     * secondary.
     */
    private String primaryUnitId;
    private String secondaryUnitId;


    /**
     * Package-private. Construction initializes the SDK and starts loading each unit that has an id
     * at once.
     */
    DualInterstitialAdsAlt(Context context, AdConfig2 config){
        this.context = context;
        this.config = config;
        applyConfig();
    }

    /**
     * Creates each ad object on the first call that has its unit id; a unit with no id is not
     * loaded. Later calls reload only a unit that holds no ready ad, so a loaded ad is kept.
     */
    private void loadAds(){
        if(primaryAd != null){
            if(!primaryAd.isLoaded()){
                primaryAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(primaryUnitId != null){
            primaryAd = new InterstitialAd(context);
            primaryAd.setAdUnitId(primaryUnitId);
            primaryAd.loadAd(new AdRequest.Builder().build());
        }

        if(secondaryAd != null){
            if(!secondaryAd.isLoaded()){
                secondaryAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(secondaryUnitId != null){
            secondaryAd = new InterstitialAd(context);
            secondaryAd.setAdUnitId(secondaryUnitId);
            secondaryAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Lists of any other length, such as one or three entries, are skipped entirely, leaving both
     * ids as they were. A null entry also keeps the earlier id. The SDK is initialized again on
     * each call before loading starts.
     */
    public void applyConfig() {
        MobileAds.initialize(ApplicationLoader.applicationContext);
        if(config != null && config.getAdUnits() != null){
            if(config.getAdUnits().size() == 2){
                if(config.getAdUnits().get(0) != null){
                    primaryUnitId = config.getAdUnits().get(0);
                }
                if(config.getAdUnits().get(1) != null){
                    secondaryUnitId = config.getAdUnits().get(1);
                }
            }
        }
        refreshAds();
    }

    /**
     * Called by AdsManager.reloadAll. Units that already hold a ready ad are left alone.
     */
    public void refreshAds(){
        loadAds();

    }

    /**
     * AccountChange and Channel only trigger loads and return false. ChannelTab, Global and all
     * the rest try to show. This is the reverse of DualInterstitialAds for ChannelTab and Channel.
     */
    public boolean showForPlacement(AdsManager.AdPlacement placementType, AdCloseListener listener) {
        switch (placementType) {
            case AccountChange:
            case Channel:
                loadAds();
                return false;
            default:
                return showAd(listener);
        }
    }

    public boolean showAd(AdCloseListener listener){
        if(primaryAd != null && primaryAd.isLoaded()){
            primaryAd.show();
            // Set after show() and overwritten on each show, so the newest caller's listener is
            // the one notified.
            primaryAd.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", params);
                }

                @Override
                public void onAdClosed() {
                    // The ad just shown can't be shown again, so this unit is reloaded before the
                    // caller is told the ad closed.
                    primaryAd.loadAd(new AdRequest.Builder().build());
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }



                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", params);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Bundle params = new Bundle();
                    params.putString("unit_id", primaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialOpened", params);
                }
            });
            return true;
        }else if(secondaryAd != null && secondaryAd.isLoaded()){
            secondaryAd.show();
            secondaryAd.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", params);
                }

                @Override
                public void onAdClosed() {
                    secondaryAd.loadAd(new AdRequest.Builder().build());
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", params);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Bundle params = new Bundle();
                    params.putString("unit_id", secondaryUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialOpened", params);
                }
            });
            return true;
        }else{
            // Both units lack a ready ad, so each unit with an id gets a fresh load request.
            loadAds();
            return false;
        }
    }
}

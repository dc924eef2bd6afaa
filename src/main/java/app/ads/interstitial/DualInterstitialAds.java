/*
 * Shows interstitials from up to two ad units, trying the first and falling back to the second.
 * applyConfig reads both unit ids from the config, initializes the SDK and starts loading.
 * showForPlacement either declines certain placements, only topping up loads, or calls showAd.
 * showAd shows whichever unit is ready and attaches a listener that logs click, impression and
 * open events with that unit's id. When the ad closes, the listener reloads the unit and then
 * calls the caller's listener. When neither unit is ready, loads are requested and false is
 * returned, so the caller carries on without an ad.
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

public class DualInterstitialAds {

    private Context context;
    /**
     * Null until loadAds first runs with primaryUnitId set. After that the same object is reused
     * for every later load.
     */
    private InterstitialAd primaryAd;
    private InterstitialAd secondaryAd;

    private AdConfig2 config;

    /**
     * Set only from a config list of exactly two entries: index 0 becomes primary, index 1
     * secondary.
     */
    private String primaryUnitId;
    private String secondaryUnitId;


    /**
     * Package-private, so only code in this package can build it. Construction initializes the SDK
     * and starts loading each unit that has an id right away.
     */
    DualInterstitialAds(Context context, AdConfig2 config){
        this.context = context;
        this.config = config;
        applyConfig();
    }

    /**
     * Each ad object is created on the first call that has its unit id; a unit with no id is not
     * loaded. After that a unit is reloaded only when it holds no ready ad, so repeated calls never
     * throw away a loaded one.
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
     * A list of any size other than 2 is ignored, so a one- or three-entry list sets no ids and
     * nothing loads. A null entry leaves that id at its earlier value. MobileAds.initialize runs
     * again on every call.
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
     * Entry point used by AdsManager.reloadAll. It keeps any unit that is already loaded.
     */
    public void refreshAds(){
        loadAds();

    }

    /**
     * AccountChange and ChannelTab never show an ad here; they only request loads and return
     * false. Every other placement, Global included, goes to showAd.
     */
    public boolean showForPlacement(AdsManager.AdPlacement placementType, AdCloseListener listener) {
        switch (placementType) {
            case AccountChange:
            case ChannelTab:
                loadAds();
                return false;
            default:
                return showAd(listener);
        }
    }

    public boolean showAd(AdCloseListener listener){
        if(primaryAd != null && primaryAd.isLoaded()){
            primaryAd.show();
            // The listener is attached after show() and replaced on every show, so callbacks go to
            // the most recent caller's listener.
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
                    // A shown ad is used up, so the unit is reloaded at once to have one ready for
                    // the next request. This happens before the caller's listener runs.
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
            // Neither unit is ready here, so loadAds sends a new request for each unit that has an
            // id.
            loadAds();
            return false;
        }
    }
}

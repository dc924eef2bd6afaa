/*
 * Keeps one interstitial per placement, each with its own ad unit taken by position from a
 * six-entry config list. applyConfig assigns the ids, and loadAllAds starts loading every slot
 * that has one. showForPlacement maps a placement to its slot. showAd shows that slot if it is
 * ready; if not, it asks loadAdFor to load just that slot and returns false. After a shown ad
 * closes, the same slot is reloaded and the caller's listener runs. Channel and Global have no
 * slot, so they never show and never load.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telvetec.Models.AdConfig2;

import org.telegram.messenger.ApplicationLoader;

public class SixSlotInterstitialAds {

    private Context context;
    /**
     * Each stays null until its loader runs with the matching unit id set. Once created, the
     * object is never replaced.
     */
    private InterstitialAd videoAd, streamVideoAd, menuAd, accountChangeAd, profileAd, channelTabAd;

    private AdConfig2 config;

    /**
     * Config list order is 0 video, 1 stream video, 2 menu, 3 channel tab, 4 account change, 5
     * profile. This differs from the declaration order here.
     */
    private String videoUnitId;
    private String streamVideoUnitId;
    private String menuUnitId;
    private String channelTabUnitId;
    private String accountChangeUnitId;
    private String profileUnitId;


    /**
     * Package-private. Construction reads the config and starts loading every slot with an id.
     */
    SixSlotInterstitialAds(Context context, AdConfig2 config){
        this.context = context;
        this.config = config;
        applyConfig();
    }

    /**
     * All six loaders share one rule: create the ad object once its unit id is known (a slot with
     * no id is not loaded), then reload only when nothing is loaded, so a ready ad is never
     * replaced.
     */
    private void loadVideoAd(){
        if(videoAd != null){
            if(!videoAd.isLoaded()) {
                videoAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(videoUnitId != null){
            videoAd = new InterstitialAd(context);
            videoAd.setAdUnitId(videoUnitId);
            videoAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadStreamVideoAd(){
        if(streamVideoAd != null){
            if(!streamVideoAd.isLoaded()) {
                streamVideoAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(streamVideoUnitId != null){
            streamVideoAd = new InterstitialAd(context);
            streamVideoAd.setAdUnitId(streamVideoUnitId);
            streamVideoAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadMenuAd(){
        if(menuAd != null){
            if(!menuAd.isLoaded()) {
                menuAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(menuUnitId != null){
            menuAd = new InterstitialAd(context);
            menuAd.setAdUnitId(menuUnitId);
            menuAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadAccountChangeAd(){
        if(accountChangeAd != null){
            if(!accountChangeAd.isLoaded()) {
                accountChangeAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(accountChangeUnitId != null){
            accountChangeAd = new InterstitialAd(context);
            accountChangeAd.setAdUnitId(accountChangeUnitId);
            accountChangeAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadProfileAd(){
        if(profileAd != null){
            if(!profileAd.isLoaded()) {
                profileAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(profileUnitId != null){
            profileAd = new InterstitialAd(context);
            profileAd.setAdUnitId(profileUnitId);
            profileAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadChannelTabAd(){
        if(channelTabAd != null){
            if(!channelTabAd.isLoaded()) {
                channelTabAd.loadAd(new AdRequest.Builder().build());
            }
        }else if(channelTabUnitId != null){
            channelTabAd = new InterstitialAd(context);
            channelTabAd.setAdUnitId(channelTabUnitId);
            channelTabAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Loads one slot; Channel and Global have no case and do nothing.
     */
    public void loadAdFor(AdsManager.AdPlacement placement) {
        switch (placement) {
            case Video:
                loadVideoAd();
                break;
            case StreamVideo:
                loadStreamVideoAd();
                break;
            case Menu:
                loadMenuAd();
                break;
            case AccountChange:
                loadAccountChangeAd();
                break;
            case Profile:
                loadProfileAd();
                break;
            case ChannelTab:
                loadChannelTabAd();
                break;
        }
    }

    /**
     * Only a list of exactly six entries is used. For example, a five-entry list sets no ids, and
     * loadAllAds then loads nothing. A null entry keeps that slot's earlier id.
     */
    public void applyConfig() {
        MobileAds.initialize(ApplicationLoader.applicationContext);
        if(config != null && config.getAdUnits() != null){
            if(config.getAdUnits().size() == 6){
                if(config.getAdUnits().get(0) != null){
                    videoUnitId = config.getAdUnits().get(0);
                }
                if(config.getAdUnits().get(1) != null){
                    streamVideoUnitId = config.getAdUnits().get(1);
                }
                if(config.getAdUnits().get(2) != null){
                    menuUnitId = config.getAdUnits().get(2);
                }
                if(config.getAdUnits().get(3) != null){
                    channelTabUnitId = config.getAdUnits().get(3);
                }
                if(config.getAdUnits().get(4) != null){
                    accountChangeUnitId = config.getAdUnits().get(4);
                }
                if(config.getAdUnits().get(5) != null){
                    profileUnitId = config.getAdUnits().get(5);
                }
            }
        }
        loadAllAds();
    }

    /**
     * Each loader is independent, so a slot without an id is skipped and the rest still load.
     */
    public void loadAllAds(){
        loadChannelTabAd();
        loadProfileAd();
        loadAccountChangeAd();
        loadMenuAd();
        loadStreamVideoAd();
        loadVideoAd();
    }

    /**
     * The ad argument is the field's value at call time. If it is null because the slot was never
     * created, loadAdFor creates and loads it once the id is known.
     */
    public boolean showAd(InterstitialAd ad, AdsManager.AdPlacement placement, AdCloseListener listener) {
        if(ad != null && ad.isLoaded()){
            ad.show();
            // Replaced on every show, so only the latest caller's listener is notified for this
            // slot.
            ad.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    // The captured ad is the same object as the slot field, because fields are set
                    // only while null. This reload readies the slot again.
                    ad.loadAd(new AdRequest.Builder().build());
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            return true;
        }else{
            loadAdFor(placement);
            return false;
        }
    }

    /**
     * Example: Profile passes profileAd, whose unit came from list index 5. Channel and Global
     * return false without loading anything.
     */
    public boolean showForPlacement(AdsManager.AdPlacement placement, AdCloseListener listener) {
        switch (placement){
            case Video:
                return showAd(videoAd, placement, listener);
            case StreamVideo:
                return showAd(streamVideoAd, placement, listener);
            case Menu:
                return showAd(menuAd, placement, listener);
            case AccountChange:
                return showAd(accountChangeAd, placement, listener);
            case Profile:
                return showAd(profileAd, placement, listener);
            case ChannelTab:
                return showAd(channelTabAd, placement, listener);
            default:
                return false;

        }
    }

}

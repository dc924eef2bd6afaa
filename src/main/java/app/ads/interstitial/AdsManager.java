/*
 * Process-wide singleton that picks one interstitial back end from the in-app ad config and sends
 * placement show requests to it. getInstance builds it once, reading the network code from
 * SettingsStore and creating only the helper for that code. The static show, showWithListener,
 * reloadAll and reinitialize methods all act on the stored instance, and they do nothing or return
 * false until getInstance has run. A show request first logs a Firebase Analytics event named
 * after the placement. It then returns whether the chosen helper displayed an ad; an exception is
 * recorded in Crashlytics and becomes false.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AdConfig2;

import app.settings.SettingsStore;

import org.telegram.messenger.ApplicationLoader;

public class AdsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    private static volatile AdsManager instance;
    private Context context;

    /**
     * Network code from the config: 0 means no ads and makes every static call a no-op. It stays 0
     * while the config is null.
     */
    private int adsMode;

    private SixSlotInterstitialAds sixSlotAds;
    private DualInterstitialAds dualAds;
    private DualInterstitialAdsAlt dualAdsAlt;

    private AdsManager(Context context){
        this.context = context;
        initAds();
    }

    public enum AdPlacement {
        StreamVideo,
        Video,
        Profile,
        Menu,
        AccountChange,
        ChannelTab,
        Channel,
        Global
    }

    /**
     * Global has no case, so a Global request logs no event.
     */
    private static void logPlacementEvent(AdPlacement placement) {
        switch (placement) {
            case Video:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Video", null);
                break;
            case StreamVideo:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("StreamVideo", null);
                break;
            case Menu:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Menu", null);
                break;
            case AccountChange:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AccountChange", null);
                break;
            case Profile:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Profile", null);
                break;
            case Channel:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("Channel", null);
                break;
            case ChannelTab:
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ChannelTab", null);
                break;
        }
    }

    /**
     * When the config is null, adsMode keeps its earlier value and that mode's helper is built
     * with a null config. Any nonzero code other than 1, 3 or 4 creates no helper. A helper from
     * an earlier call stays in its field; only the field for the current mode gets a new object.
     */
    private void initAds(){
        AdConfig2 adConfig = SettingsStore.getDefault().getInAppAdConfig();
        if(adConfig != null){
            adsMode = adConfig.getAdNetwork();
        }
        // 1: six-slot ads, 3: dual ads, 4: alternate dual ads
        if(adsMode == 1){
            sixSlotAds = new SixSlotInterstitialAds(context, adConfig);
        }else if(adsMode == 3){
            dualAds = new DualInterstitialAds(context, adConfig);
        }else if(adsMode == 4) {
            dualAdsAlt = new DualInterstitialAdsAlt(context, adConfig);
        }
    }

    /**
     * Only the first call's context is kept; later callers get the same instance whatever context
     * they pass.
     */
    public static AdsManager getInstance(Context context) {
        AdsManager inst = instance;
        if (inst == null) {
            synchronized (AdsManager.class) {
                inst = instance;
                if (inst == null) {
                    instance =
                            inst = new AdsManager(context);
                }
            }
        }
        return inst;
    }

    /**
     * Asks every helper that exists to top up its loads. A helper kept from an earlier mode is
     * refreshed as well.
     */
    public static void reloadAll() {
        if (instance == null || instance.adsMode == 0) {
            return;
        }
        if(instance.sixSlotAds != null){
            instance.sixSlotAds.loadAllAds();
        }
        if(instance.dualAdsAlt !=null){
            instance.dualAdsAlt.refreshAds();
        }
        if(instance.dualAds != null){
            instance.dualAds.refreshAds();
        }
    }

    /**
     * Re-reads the config and rebuilds the helper for the current mode. It does nothing if
     * getInstance has never run.
     */
    public static void reinitialize() {
        if(instance == null) {
            return;
        }

        instance.initAds();
    }

    public static boolean show(AdPlacement placementType) {
        return showWithListener(placementType, null);
    }

    /**
     * The event is logged before the instance check, so placements are counted even when no ad can
     * show. Example: with mode 3, a Menu request goes to dualAds.showForPlacement, and its boolean
     * becomes the result.
     */
    public static boolean showWithListener(AdPlacement placementType, AdCloseListener listener) {
        logPlacementEvent(placementType);
        try {
            if(instance == null) {
                return false;
            }
            if(instance.adsMode == 0) {
                return false;
            }
            boolean success = false;
            if(instance.adsMode == 1){
                if(instance.sixSlotAds != null){
                    success = instance.sixSlotAds.showForPlacement(placementType, listener);
                }
            }else if(instance.adsMode == 3){
                if(instance.dualAds != null){
                    success = instance.dualAds.showForPlacement(placementType, listener);
                }
            }else if(instance.adsMode == 4){
                if(instance.dualAdsAlt != null){
                    success = instance.dualAdsAlt.showForPlacement(placementType, listener);
                }
            }else{
                // Any other nonzero mode falls back to sixSlotAds, which is non-null only if an
                // earlier initAds ran in mode 1.
                if(instance.sixSlotAds != null){
                    success = instance.sixSlotAds.showForPlacement(placementType, listener);
                }
            }

            return success;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
}

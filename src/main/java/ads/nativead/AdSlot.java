/*
 * Loads one configured ad unit, either as native ads through an AdLoader or as an adaptive banner
 * AdView, and reports results to an AdCallback. load() is the entry point: it returns early while
 * a load is pending or while the config's state (1 after a load, 2 after a click, 3 after a
 * dismissal) is still within its matching period in milliseconds, and otherwise picks the native
 * or banner path from the config's ad type. SDK listeners pass ready ads to onNativeAdReady, write
 * state and a millisecond timestamp onto the config, and may ask the callback to dismiss the ad
 * two seconds after a click or open. The loading, loaded and firstLoad flags are shared between
 * load() and those listeners.
 */
package ads.nativead;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public class AdSlot {

    /**
     * Shared with the callback: load() reads its state, timestamp and periods, and every handler
     * writes state and timestamp into this same object.
     */
    private AdConfig config;
    /**
     * May be null; most uses check it, and saveState changes nothing at all without it.
     */
    private AdCallback callback;
    /**
     * Stays null until the first native load; isLoading and refreshIfNeeded treat a null loader as
     * a slot with no native loader, such as a banner slot.
     */
    private AdLoader loader = null;
    /**
     * True until the first successful load in this instance, and while true load() skips the
     * load-period check, so a stored state 1 whose period has not expired still loads once.
     */
    private boolean firstLoad = true;

    /**
     * Replaced with a new view on every banner load.
     */
    private AdView adView;
    /**
     * Set by load() before any request and cleared by load success, load failure or an exception
     * while starting a banner load.
     */
    private boolean loading;
    /**
     * Reset for each banner load so only the first onAdLoaded of that view updates state and calls
     * the callback; later onAdLoaded calls from the same view are ignored.
     */
    private boolean loaded;

    /**
     * Last mediation network seen in a native response, used as the analytics label and to decide
     * whether a native ad is dismissed after an open or after a click.
     */
    private AdNetwork network = AdNetwork.AdMob;

    private enum AdNetwork {
        AdMob,
        MyTarget,
        Facebook
    }

    /**
     * Only stores its arguments; nothing loads until load() is called.
     */
    public AdSlot(AdConfig config, AdCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    /**
     * Returns an adaptive banner size whose width in dp depends on the ad type: DialogAdaptive
     * uses AndroidUtilities.dialogWith divided by density, ChatAdaptive uses the screen width (the
     * shorter tablet side on tablets) less 60dp, divided by density. For example, a 1080 px wide
     * phone at density 3 where dp(60) is 180 px gives (1080 - 180) / 3 = 300 dp. Any other type
     * leaves the width at 0.
     */
    private AdSize buildAdSize() {
        int w = 0;

        if (config.getAdType() == NativeAdManager.AdType.DialogAdaptive.ordinal()) {
            w = (int) (AndroidUtilities.dialogWith / AndroidUtilities.density);
        } else if (config.getAdType() == NativeAdManager.AdType.ChatAdaptive.ordinal()) {
            int screenWidth = AndroidUtilities.isTablet()
                    ? AndroidUtilities.getMinTabletSide()
                    : AndroidUtilities.displaySize.x;
            w = (int) ((screenWidth - AndroidUtilities.dp(60)) / AndroidUtilities.density);
        }


        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ApplicationLoader.applicationContext, w);
    }

    /**
     * Runs once per native ad the AdLoader delivers, appending it to the list made for that load,
     * so a multi-ad load calls back with a growing list: with an ad count of 3, onNativeAdReady
     * can see sizes 1, 2 and 3.
     */
    private void onNativeAdLoaded(List<UnifiedNativeAd> nativeAdDataList, UnifiedNativeAd adData) {
        nativeAdDataList.add(adData);

        try {

            // The adapter class name is matched case-insensitively by substring; an empty or
            // unrecognized name keeps the previous network, and any exception here is only
            // recorded, so the ad is still delivered.
            if (!TextUtils.isEmpty(adData.getResponseInfo().getMediationAdapterClassName())) {
                if (adData.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("admob")) {
                    network = AdNetwork.AdMob;
                } else if (adData.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("mytarget")) {
                    network = AdNetwork.MyTarget;
                } else if (adData.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
                    network = AdNetwork.Facebook;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (callback != null) {
            callback.onNativeAdReady(this, nativeAdDataList, null);
        }

        // With a load period the state goes through saveState and is persisted. Otherwise it is
        // only set on this config.
        if (config.getLoadPeriod() > -1) {
            saveState(1);
        } else {
            config.setState(1);
            config.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        }
        // Cleared after the first delivered ad even if more are coming; isLoading still reports
        // the AdLoader's own state.
        loading = false;
        firstLoad = false;

        // Logged only for multi-ad loads, with the count of ads delivered so far in this load.
        if (config.getAdCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", config.getUnitId());
            bundle.putString("mediation", network.name());
            bundle.putString("count", "" + nativeAdDataList.size());
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdLoaded", bundle);
        }
    }

    /**
     * Creates and configures the view on the calling thread, then starts the request and installs
     * the listener inside a UI-thread runnable.
     */
    private void loadBannerAd(AdSize adSize) {
        try {

            adView = new AdView(ApplicationLoader.applicationContext);
            adView.setAdUnitId(config.getUnitId());
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Reset before posting so the new view's first onAdLoaded is handled.
            loaded = false;
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    adView.loadAd(adRequest);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click is stored as state 2 only when a click period is configured;
                            // with -1 the click is only logged.
                            if (config.getClickPeriod() > -1) {
                                saveState(2);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdClicked", bundle);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failure leaves the config state unchanged, so the next load() can
                            // retry at once.
                            loading = false;
                        }


                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdImpression", bundle);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Same success path as native loads, but the callback gets the banner
                            // view and a null list.
                            if (!loaded) {
                                if (callback != null) {
                                    callback.onNativeAdReady(AdSlot.this, null, adView);
                                }

                                if (config.getLoadPeriod() > -1) {
                                    saveState(1);
                                } else {
                                    config.setState(1);
                                    config.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                                }
                                loading = false;
                                firstLoad = false;
                                loaded = true;

                                Bundle bundle = new Bundle();
                                bundle.putString("unit_id", config.getUnitId());
                                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdLoaded", bundle);

                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (config.getClickPeriod() > -1) {
                                saveState(2);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdOpened", bundle);


                            // Two seconds after the ad opens, asks the callback to dismiss it if
                            // the config allows dismissal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (config != null && config.canDismiss()) {
                                        callback.onDialogAdDismiss(config, true);
                                    }
                                }
                            }, 2000);
                        }
                    });

                }
            });

        } catch (Exception e) {
            // A load that never started is no longer pending, so a later load() can try again.
            loading = false;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sets the state with the current time (seconds times 1000, so milliseconds) and passes the
     * config to onConfigChanged for storage; without a callback the config is left untouched.
     */
    private void saveState(int state) {
        if (callback == null) return;
        config.setState(state);
        config.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        callback.onConfigChanged(config);
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * With a native AdLoader its own state counts too. Without one (a banner slot) this is loading.
     */
    public boolean isLoading() {
        if (loader == null) {
            return loading;
        }
        return loader.isLoading() || loading;
    }

    /**
     * Stores state 3 only when a dismiss period is configured and the ad is not in state 2, so a
     * clicked ad keeps its click period.
     */
    public void markDismissed() {
        if (config.getDismissPeriod() > -1 && config.getState() != 2) // if not clicked
        {
            saveState(3);
        }
    }

    /**
     * Only for auto-refresh slots that have built a native loader: asks the callback to dismiss
     * with false, which NativeAdManager routes to dismissAd and, when an ad item exists, to
     * markDismissed on this slot.
     */
    public void refreshIfNeeded() {
        if (config.isAutoRefresh() && loader != null) {
            callback.onDialogAdDismiss(config, false);
        }
    }

    /**
     * Checks run in order: pending load, then unexpired click, dismiss and load periods; each
     * period check needs its state to match and the period to be other than -1.
     */
    public void load() {

        if (isLoading()) {
            return;
        }

        // Example: state 2, click period 600000 and timestamp T mean loads are skipped until the
        // current time in milliseconds reaches T + 600000.
        if (config.getState() == 2 && config.getClickPeriod() > -1
                && config.getTimestamp() +
                config.getClickPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L) {
            //clicked and not past expire time
            return;
        }

        if (config.getState() == 3 && config.getDismissPeriod() > -1
                && config.getTimestamp()
                + config.getDismissPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L) {
            //dismissed and not past expire time
            return;
        }

        // Skipped while firstLoad is true, so a stored load period cannot block the first load in
        // this instance.
        if (!firstLoad && config.getState() == 1 && config.getLoadPeriod() > -1
                && config.getTimestamp() + config.getLoadPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L)
            return;


        // Set before starting either path, so another load() during the request returns early.
        loading = true;

        // DialogNative uses an AdLoader; every other ad type goes to the banner path.
        if (config.getAdType() == NativeAdManager.AdType.DialogNative.ordinal()) {
            // Asks the Facebook mediation adapter for its native banner format.
            Bundle facebookExtras = new FacebookExtras().setNativeBanner(true).build();
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(FacebookAdapter.class, facebookExtras)
                    .build();

            // A new list per load, filled by onNativeAdLoaded as each ad arrives.
            List<UnifiedNativeAd> nativeAdList = new ArrayList<>();
            AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, config.getUnitId());
            builder.forUnifiedNativeAd(nativeAd -> {
                onNativeAdLoaded(nativeAdList, nativeAd);
            });

            loader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // Networks other than AdMob and Facebook are dismissed two seconds after a
                    // click, if the config allows it.
                    if (config.getClickPeriod() > -1) {
                        saveState(2);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getUnitId());
                    bundle.putString("mediation", network.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdClicked", bundle);

                    if (network != AdNetwork.AdMob && network != AdNetwork.Facebook) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (config != null && config.canDismiss()) {

                                    callback.onDialogAdDismiss(config, true);
                                }
                            }
                        }, 2000);
                    }


                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // As with banners, a failure only clears loading.
                    loading = false;
                }


                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getUnitId());
                    bundle.putString("mediation", network.name());

                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdImpression", bundle);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loading = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getUnitId());
                    bundle.putString("mediation", network.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdOpened", bundle);


                    // AdMob and Facebook ads are dismissed on open, other networks on click
                    if (network == AdNetwork.AdMob || network == AdNetwork.Facebook)
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (config != null && config.canDismiss()) {
                                    callback.onDialogAdDismiss(config, true);
                                }
                            }
                        }, 2000);
                    }

                }
            }).build();

            // An ad count of 0 requests a single ad; otherwise loadAds is asked for that many.
            if (config.getAdCount() == 0) {
                loader.loadAd(request);
            } else {
                loader.loadAds(request, config.getAdCount());
            }

        } else {
            // The banner size is computed now, from the current screen metrics.
            loadBannerAd(buildAdSize());
        }


    }
}

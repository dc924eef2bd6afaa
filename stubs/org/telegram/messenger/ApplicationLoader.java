/* Stand-in for the messenger host's Application: holds the application context and calls the fork's start-up entry points. */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

import ads.nativead.NativeAdManager;
import app.ads.interstitial.AdsManager;
import app.settings.AppContextHolder;

import org.telegram.CustomPackage.Ad.IronSource.IronSourceManager;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;
import org.telegram.CustomPackage.Ad.SmaatoAd.SmaatoManager;
import org.telegram.CustomPackage.Ad.UnityAd.UnityAdsManager;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;
    public static volatile ApplicationLoader applicationLoaderInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The host's own service start-up is left out here; only these two fields are set before
        // the fork's managers start.
        applicationContext = getApplicationContext();
        applicationLoaderInstance = this;
        AppContextHolder.init(this);
        NativeAdManager.getInstance();
        AdsManager.getInstance(this);
        IronSourceManager.getInstance(this);
        LiftoffManager.getInstance(this);
        MintegralManager.getInstance(this);
        SmaatoManager.getInstance(this);
        UnityAdsManager.getInstance(this);
    }
}

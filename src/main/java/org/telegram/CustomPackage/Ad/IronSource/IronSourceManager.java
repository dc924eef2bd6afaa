/*
 * Connects the IronSource ad SDK to the app's lifecycle when the ad configuration allows it. One
 * shared manager is built on first request. It checks the config and, if IronSource is enabled
 * there, registers itself for activity callbacks and as a process lifecycle observer. When a
 * LaunchActivity is created, the SDK is started with the configured app key, and the static
 * initialized flag flips once the SDK reports completion. Pause and resume of that activity are
 * passed on to the SDK.
 */
package org.telegram.CustomPackage.Ad.IronSource;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.telvetec.Models.AdConfig;
import com.telvetec.Models.AdNetworkEntry;
import com.telvetec.Models.AdUnit;

import remote.RemoteConfig;

import core.AppManager;

import adformat.AdFormats;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import adprovider.AdProviders;

public class IronSourceManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private ApplicationLoader appLoader;

    /**
     * Set only from the SDK's completion callback, so it stays false until IronSource.init
     * finishes. It is static so other code can read it without the instance.
     */
    public static boolean initialized = false;

    private static volatile IronSourceManager instance;

    /**
     * Double-checked locking on the volatile field. The appLoader argument is used only by the
     * call that creates the instance and is ignored afterwards.
     */
    public static IronSourceManager getInstance(ApplicationLoader appLoader) {
        IronSourceManager localInstance = instance;
        if (localInstance == null) {
            synchronized (IronSourceManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new IronSourceManager(appLoader);
                }
            }
        }
        return localInstance;
    }

    public IronSourceManager(ApplicationLoader appLoader) {
        // When ads are off, the instance stays inert: appLoader remains null and no callbacks are
        // registered, so none of the lifecycle methods below run for it.
        if (!isAvailable()) return;

        this.appLoader = appLoader;

        this.appLoader.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private static void markInitialized() {
        initialized = true;
    }

    public boolean isAvailable() {

        AdConfig config = AppManager.getInstance().getAdConfig();

        // check whether we are allowed to use Ad
        if (config == null || !RemoteConfig.getInstance().isAdEnabled()) return false;

        if (config.getNetworkSettings() != null && config.getNetworkSettings().getEntries() != null) {
            for (AdNetworkEntry entry : config.getNetworkSettings().getEntries()) {
                // Providers and formats are stored as integers matching enum ordinal positions, so
                // reordering those enums changes which entries match.
                if (entry != null && entry.getProvider() == AdProviders.AdProvider.IronSource.ordinal()) {
                    return true;
                }
            }
        }


        // A config with no IronSource network entry still counts as available if any ad unit uses
        // the IronSource banner format.
        if (config.getAdUnits() != null) {
            for (AdUnit unit : config.getAdUnits()) {
                if (unit != null && unit.getFormat() == AdFormats.AdFormat.IronSourceBanner.ordinal()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LaunchActivity) {
            AdConfig config = AppManager.getInstance().getAdConfig();

            // Falls back to the fixed literal when the config, its IronSource section or the key
            // is missing or empty.
            String appKey = config != null && config.getIronSourceConfig() != null && !TextUtils.isEmpty(config.getIronSourceConfig().getAppKey()) ? config.getIronSourceConfig().getAppKey() : "YOUR_IRONSOURCE_APP_KEY";

            IronSource.init(activity, appKey, new InitializationListener() {
                @Override
                public void onInitializationComplete() {
                    markInitialized();
                }
            });
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LaunchActivity) {
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LaunchActivity) {
            // Only LaunchActivity is passed to the SDK, and other activities are ignored.
            IronSource.onPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof LaunchActivity) {
            IronSource.onResume(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}

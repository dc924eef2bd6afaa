/*
 * Initializes the Vungle SDK for the Liftoff network, but only when remote ad config enables it,
 * and keeps the live LaunchActivity in a static field. getInstance builds the one shared manager.
 * Its constructor checks isEnabled, registers for activity and process lifecycle callbacks,
 * resolves the app id and calls VungleAds.init, whose listener sets initialized. The activity
 * create and destroy callbacks then set and clear launchActivity, which getLaunchActivity returns.
 */
package org.telegram.CustomPackage.Ad.LiftoffAd;

import ads.AdsAvailability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.telvetec.Models.AdConfig;
import com.telvetec.Models.NetworkConfig;
import com.telvetec.Models.PlacementConfig;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import networks.AdNetworkManager.AdNetwork;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import placements.AdPlacementManager.PlacementType;

import remoteconfig.RemoteConfigManager;

public class LiftoffManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    private static volatile LiftoffManager instance = null;

    /**
     * Set while a LaunchActivity exists. It is null before one is created and after it is
     * destroyed, and it stays null when the manager was disabled and never registered.
     */
    private static Activity launchActivity;

    private ApplicationLoader applicationLoader;

    /**
     * Written only by the init listener: true after success and false after an error. It is also
     * false while init is pending or when init was skipped.
     */
    public static boolean initialized = false;

    public static Activity getLaunchActivity()
    {
        return launchActivity;
    }

    /**
     * Double-checked locking: the volatile read lets later calls skip the lock, and the check
     * inside the lock stops two threads from both constructing. Only the first call's argument is
     * used, and a manager built while disabled stays cached.
     */
    public static LiftoffManager getInstance(ApplicationLoader applicationLoader)
    {
        LiftoffManager localInstance = instance;
        if (localInstance == null)
        {
            synchronized (LiftoffManager.class)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    instance = localInstance = new LiftoffManager(applicationLoader);
                }
            }
        }
        return localInstance;
    }

    public LiftoffManager(ApplicationLoader applicationLoader)
    {
        // Returning here leaves applicationLoader null, registers no callbacks and never starts
        // the SDK.
        if (!isEnabled())
        {
            return;
        }

        this.applicationLoader = applicationLoader;
        this.applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AdConfig config = RemoteConfigManager.getInstance().getAdConfig();
        String appId = "YOUR_LIFTOFF_APP_ID";
        // Each link is null-checked, so a missing AppIds object or an empty id in config keeps the
        // literal default.
        if (config != null && config.getAppIds() != null && !TextUtils.isEmpty(config.getAppIds().getLiftoffAppId()))
        {
            appId = config.getAppIds().getLiftoffAppId();
        }
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
        VungleAds.init(ApplicationLoader.applicationContext, appId,  new InitializationListener()
        {
            @Override
            public void onSuccess()
            {
                initialized = true;
            }

            @Override
            public void onError(VungleError vungleError)
            {
                initialized = false;
            }
        });
    }

    /**
     * True only if config exists, ads are on globally, and some network entry has the Liftoff type
     * or some placement has the LiftoffNative type. Null entries are skipped. Types are matched by
     * enum ordinal, so reordering those enums changes which entries match.
     */
    public boolean isEnabled()
    {
        AdConfig config = RemoteConfigManager.getInstance().getAdConfig();
        if (config == null || !AdsAvailability.getInstance().isAdsEnabled())
        {
            return false;
        }

        if (config.getNetworkSettings() != null && config.getNetworkSettings().getNetworks() != null)
        {
            for (NetworkConfig network : config.getNetworkSettings().getNetworks())
            {
                if (network != null && network.getType() == AdNetwork.Liftoff.ordinal())
                {
                    return true;
                }
            }
        }

        if (config.getPlacements() != null)
        {
            for (PlacementConfig placement : config.getPlacements())
            {
                if (placement != null && placement.getType() == PlacementType.LiftoffNative.ordinal())
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        // Other activities leave the stored reference unchanged.
        if (activity instanceof LaunchActivity)
        {
            launchActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        if (activity instanceof LaunchActivity)
        {
            launchActivity = null;
        }
    }
}

/*
 * Initializes the Smaato SDK when remote ad config enables that network, and keeps the live
 * LaunchActivity in a static field. getInstance creates the manager once. Its constructor checks
 * isEnabled, registers for activity and process lifecycle callbacks, resolves the publisher id and
 * calls SmaatoSdk.init. No listener is passed, so nothing here records whether init succeeded.
 */
package org.telegram.CustomPackage.Ad.SmaatoAd;

import ads.AdsAvailability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.smaato.sdk.core.SmaatoSdk;
import com.telvetec.Models.AdConfig;
import com.telvetec.Models.NetworkConfig;
import com.telvetec.Models.PlacementConfig;

import networks.AdNetworkManager.AdNetwork;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import placements.AdPlacementManager.PlacementType;

import remoteconfig.RemoteConfigManager;

public class SmaatoManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    private static volatile SmaatoManager instance = null;

    /**
     * Holds the current LaunchActivity. It stays null when the manager was disabled, because the
     * callbacks that set it are registered only after the enabled check.
     */
    private static Activity launchActivity;

    private ApplicationLoader applicationLoader;

    public static Activity getLaunchActivity()
    {
        return launchActivity;
    }

    /**
     * Double-checked locking. The argument matters only on the call that constructs, and a
     * disabled instance stays cached for good.
     */
    public static SmaatoManager getInstance(ApplicationLoader applicationLoader)
    {
        SmaatoManager localInstance = instance;
        if (localInstance == null)
        {
            synchronized (SmaatoManager.class)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    instance = localInstance = new SmaatoManager(applicationLoader);
                }
            }
        }
        return localInstance;
    }

    public SmaatoManager(ApplicationLoader applicationLoader)
    {
        if (!isEnabled())
        {
            return;
        }

        this.applicationLoader = applicationLoader;
        this.applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AdConfig config = RemoteConfigManager.getInstance().getAdConfig();
        String appId = "YOUR_SMAATO_PUBLISHER_ID";
        // A missing AppIds object or an empty publisher id keeps the literal default.
        if (config != null && config.getAppIds() != null && !TextUtils.isEmpty(config.getAppIds().getSmaatoPublisherId()))
        {
            appId = config.getAppIds().getSmaatoPublisherId();
        }
        // The Application object itself is passed, which is why the loader must be stored before
        // this call. On the disabled path it would be null, but that path returns first.
        SmaatoSdk.init(this.applicationLoader, appId);
    }

    /**
     * True when config exists, ads are enabled, and a network has the Smaato type or a placement
     * has the SmaatoNative type. It compares against enum ordinals and skips null entries.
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
                if (network != null && network.getType() == AdNetwork.Smaato.ordinal())
                {
                    return true;
                }
            }
        }

        if (config.getPlacements() != null)
        {
            for (PlacementConfig placement : config.getPlacements())
            {
                if (placement != null && placement.getType() == PlacementType.SmaatoNative.ordinal())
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
        // Only LaunchActivity is tracked; the destroy callback clears it again.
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

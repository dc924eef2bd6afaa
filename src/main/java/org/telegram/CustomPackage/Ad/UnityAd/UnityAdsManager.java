/*
 * Prepares Unity Ads when remote ad config enables that network, deferring SDK initialization
 * until a LaunchActivity is created. getInstance builds the manager once, and the constructor only
 * checks isEnabled and registers for activity and process lifecycle callbacks. onActivityCreated
 * then resolves the game id from the current config and calls UnityAds.initialize, whose listener
 * takes no action on either outcome. No activity reference or initialized flag is kept.
 */
package org.telegram.CustomPackage.Ad.UnityAd;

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
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import networks.AdNetworkManager.AdNetwork;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import placements.AdPlacementManager.PlacementType;

import remoteconfig.RemoteConfigManager;

public class UnityAdsManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    private static volatile UnityAdsManager instance = null;

    private ApplicationLoader applicationLoader;

    /**
     * Double-checked locking. The first call's argument builds the instance, and a disabled
     * instance stays cached, so its callbacks are never registered later.
     */
    public static UnityAdsManager getInstance(ApplicationLoader applicationLoader)
    {
        UnityAdsManager localInstance = instance;
        if (localInstance == null)
        {
            synchronized (UnityAdsManager.class)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    instance = localInstance = new UnityAdsManager(applicationLoader);
                }
            }
        }
        return localInstance;
    }

    /**
     * Only registration happens here. When the manager is disabled, nothing is registered and
     * initialize is never reached.
     */
    public UnityAdsManager(ApplicationLoader applicationLoader)
    {
        if (!isEnabled())
        {
            return;
        }

        this.applicationLoader = applicationLoader;
        this.applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * True when config exists, ads are enabled, and a network has the UnityAds type or a placement
     * has the UnityAdsBanner type. Types are compared with enum ordinals, so the enums' order must
     * match the integers in config.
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
                if (network != null && network.getType() == AdNetwork.UnityAds.ordinal())
                {
                    return true;
                }
            }
        }

        if (config.getPlacements() != null)
        {
            for (PlacementConfig placement : config.getPlacements())
            {
                if (placement != null && placement.getType() == PlacementType.UnityAdsBanner.ordinal())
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
        // Runs for every LaunchActivity created, including recreated ones, so initialize may be
        // called more than once. The id is read each time, so it reflects config at that moment.
        if (activity instanceof LaunchActivity)
        {
            AdConfig config = RemoteConfigManager.getInstance().getAdConfig();
            String appId = "YOUR_UNITY_GAME_ID";
            // A missing AppIds object or an empty game id keeps the literal default.
            if (config != null && config.getAppIds() != null && !TextUtils.isEmpty(config.getAppIds().getUnityGameId()))
            {
                appId = config.getAppIds().getUnityGameId();
            }

            // The third argument turns test mode off, and the application context is passed rather
            // than the activity.
            UnityAds.initialize(ApplicationLoader.applicationContext, appId, false, new IUnityAdsInitializationListener()
            {
                @Override
                public void onInitializationComplete()
                {

                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
                {

                }
            });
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

        }
    }
}

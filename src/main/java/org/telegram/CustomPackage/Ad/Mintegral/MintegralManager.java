/*
 * Starts the Mintegral SDK through MBridgeSDK when remote ad config enables that network and
 * supplies both an app id and an app key. It also keeps the live LaunchActivity in a static field.
 * getInstance creates the shared manager once. The constructor checks isEnabled, registers
 * lifecycle callbacks, reads the credentials, builds the SDK configuration map, sets consent and
 * calls init, whose listener records the outcome in initialized. The create and destroy callbacks
 * set and clear launchActivity.
 */
package org.telegram.CustomPackage.Ad.Mintegral;

import ads.AdsAvailability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.telvetec.Models.AdConfig;
import com.telvetec.Models.NetworkConfig;
import com.telvetec.Models.PlacementConfig;

import java.util.Map;

import networks.AdNetworkManager.AdNetwork;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import placements.AdPlacementManager.PlacementType;

import remoteconfig.RemoteConfigManager;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    private static volatile MintegralManager instance = null;

    /**
     * Non-null only between a LaunchActivity's creation and destruction, and only if the
     * constructor got past the enabled check.
     */
    private static Activity launchActivity;

    private ApplicationLoader applicationLoader;

    /**
     * True after onInitSuccess and false after onInitFail. It also stays false when init never
     * runs because credentials are missing.
     */
    public static boolean initialized = false;

    public static Activity getLaunchActivity()
    {
        return launchActivity;
    }

    /**
     * Double-checked locking over the volatile field. Only the first caller's argument builds the
     * instance, and later calls return that same instance even if config has changed since.
     */
    public static MintegralManager getInstance(ApplicationLoader applicationLoader)
    {
        MintegralManager localInstance = instance;
        if (localInstance == null)
        {
            synchronized (MintegralManager.class)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    instance = localInstance = new MintegralManager(applicationLoader);
                }
            }
        }
        return localInstance;
    }

    public MintegralManager(ApplicationLoader applicationLoader)
    {
        if (!isEnabled())
        {
            return;
        }

        this.applicationLoader = applicationLoader;
        this.applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Both stay null unless config supplies a non-empty value, so a missing AppIds object or
        // an empty string counts as absent.
        String appId = null;
        String appKey = null;

        AdConfig config = RemoteConfigManager.getInstance().getAdConfig();
        if (config != null && config.getAppIds() != null)
        {
            if (!TextUtils.isEmpty(config.getAppIds().getMintegralAppId()))
            {
                appId = config.getAppIds().getMintegralAppId();
            }
            if (!TextUtils.isEmpty(config.getAppIds().getMintegralAppKey()))
            {
                appKey = config.getAppIds().getMintegralAppKey();
            }
        }

        // No default is used here: without both values, init is skipped. Registration has already
        // happened above, so launchActivity tracking still works while initialized stays false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))
        {
            return;
        }

        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The map built from the id and key is what init consumes. Consent is set with the value 1
        // before init starts.
        Map<String, String> sdkMap = sdk.getMBConfigurationMap(appId, appKey);
        sdk.setConsentStatus(ApplicationLoader.applicationContext, 1);
        sdk.init(sdkMap, ApplicationLoader.applicationContext, new SDKInitStatusListener()
        {
            @Override
            public void onInitSuccess()
            {
                initialized = true;
            }

            @Override
            public void onInitFail(String errorMsg)
            {
                initialized = false;
            }
        });
    }

    /**
     * True when config exists, ads are enabled, and a network entry has the Mintegral type or a
     * placement has the MintegralNative type. Matching is by enum ordinal, so the integers stored
     * in config must follow the enums' declaration order.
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
                if (network != null && network.getType() == AdNetwork.Mintegral.ordinal())
                {
                    return true;
                }
            }
        }

        if (config.getPlacements() != null)
        {
            for (PlacementConfig placement : config.getPlacements())
            {
                if (placement != null && placement.getType() == PlacementType.MintegralNative.ordinal())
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

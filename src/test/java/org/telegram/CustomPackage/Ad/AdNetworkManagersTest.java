/*
 * Starts the ad network managers against a remote ad config parsed from unquoted JSON, then checks
 * Robolectric's captured logs for which SDKs started and with which ids. The config and the ads
 * flag are stored before the managers are constructed, and LaunchActivity's lifecycle then reaches
 * them. Logs are gathered per SDK tag in a fixed order, each prefixed with its tag, so the tests
 * compare plain strings.
 */
package org.telegram.CustomPackage.Ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telvetec.Models.AdConfig;

import ads.AdsAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.telegram.CustomPackage.Ad.IronSource.IronSourceManager;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;
import org.telegram.CustomPackage.Ad.SmaatoAd.SmaatoManager;
import org.telegram.CustomPackage.Ad.UnityAd.UnityAdsManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import remoteconfig.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkManagersTest {

    /**
     * The ids block shared by every config; Gson's fromJson reads this unquoted form.
     */
    private static final String IDS = "appIds:{liftoffAppId:L1,mintegralAppId:M1,mintegralAppKey:K1,smaatoPublisherId:S1,unityGameId:U1},"
            + "ironSourceConfig:{appKey:I1}";

    /** Stores the config, creates the five managers as the app start does, then runs LaunchActivity; returns the SDKs' logs. */
    private static List<String> start(String config, boolean adsEnabled) {
        // The config goes into the RemoteConfigManager singleton before any manager exists.
        RemoteConfigManager.getInstance().setAdConfig(new Gson().fromJson(config, AdConfig.class));
        AdsAvailability.getInstance().setAdsEnabled(adsEnabled);
        ApplicationLoader app = (ApplicationLoader) RuntimeEnvironment.getApplication();
        new IronSourceManager(app);
        new LiftoffManager(app);
        new MintegralManager(app);
        new SmaatoManager(app);
        new UnityAdsManager(app);
        // Create, start, resume, then pause, so that both lifecycle messages are logged in that
        // order.
        Robolectric.buildActivity(LaunchActivity.class).create().start().resume().pause();
        // Runs work the managers posted to the main looper, so their init logs are present.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = new ArrayList<>();
        for (String sdk : new String[]{"IronSource", "Vungle", "Mintegral", "Smaato", "UnityAds"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sdk)) {
                logs.add(sdk + " " + item.msg);
            }
        }
        return logs;
    }

    @Test
    public void enabledNetworksStartWithTheConfiguredIds() {
        // Liftoff and Mintegral by network entry, Smaato and Unity by placement, IronSource by ad unit
        List<String> logs = start("{networkSettings:{networks:[{type:0},{type:1}]},placements:[{type:2},{type:3}],adUnits:[{format:0}]," + IDS + "}", true);
        assertTrue(logs.containsAll(Arrays.asList("Vungle GDPR consent true 1.0.0", "Vungle init L1", "Mintegral consent 1",
                "Mintegral init M1 K1", "Smaato init S1", "UnityAds init U1", "IronSource init I1", "IronSource onResume")));
        // indexOf gives -1 for a missing entry, so this also fails when onPause was never logged.
        assertTrue(logs.indexOf("IronSource onResume") < logs.indexOf("IronSource onPause"));
        assertTrue(LiftoffManager.initialized && MintegralManager.initialized && IronSourceManager.initialized);
    }

    @Test
    public void networksNotEnabledAreLeftAlone() {
        // IronSource by provider entry, but ads are off
        List<String> logs = start("{networkSettings:{entries:[{provider:0}],networks:[{type:0}]}," + IDS + "}", false);
        // ads on, but the config names no network
        logs.addAll(start("{networkSettings:{entries:[]},placements:[]," + IDS + "}", true));
        // The second start's list also includes anything the first run logged, because Robolectric
        // keeps every log of the test. A size of 0 therefore means neither run logged anything.
        assertEquals(0, logs.size());
    }
}

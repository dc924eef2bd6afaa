package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telvetec.Models.AdConfig2;

import app.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private final int[] closed = new int[1];

    /** Stores the config as the app does, lets the mode's ads load, shows one placement with and one without an ad. */
    private void checkMode(String json, AdsManager.AdPlacement shown, AdsManager.AdPlacement withoutAd) {
        SettingsStore.getDefault().setInAppAdConfig(new Gson().fromJson(json, AdConfig2.class));
        AdsManager.reinitialize();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdsManager.showWithListener(withoutAd, () -> closed[0]++));
        assertTrue(AdsManager.showWithListener(shown, () -> closed[0]++));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
        // the closed ad has reloaded, so it shows again
        assertTrue(AdsManager.show(shown));
    }

    @Test
    public void sixSlots() {
        // the stream-video unit fails to load
        checkMode("{adNetwork:1,adUnits:[v,'',m,c,a,p]}", AdsManager.AdPlacement.Profile, AdsManager.AdPlacement.StreamVideo);
    }

    @Test
    public void dual() {
        checkMode("{adNetwork:3,adUnits:[p,s]}", AdsManager.AdPlacement.Menu, AdsManager.AdPlacement.ChannelTab);
    }

    @Test
    public void dualAlternate() {
        checkMode("{adNetwork:4,adUnits:[p,s]}", AdsManager.AdPlacement.ChannelTab, AdsManager.AdPlacement.Channel);
    }

    @Test
    public void dualWithOneUnitBuildsWithoutAd() {
        // mode 3 takes two ids; with one listed neither unit has an id
        SettingsStore.getDefault().setInAppAdConfig(new Gson().fromJson("{adNetwork:3,adUnits:[p]}", AdConfig2.class));
        AdsManager.reinitialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdsManager.show(AdsManager.AdPlacement.Menu));
    }

    @Test
    public void noAdsWhenOff() {
        SettingsStore.getDefault().setInAppAdConfig(new Gson().fromJson("{adNetwork:0,adUnits:[p,s]}", AdConfig2.class));
        AdsManager.reinitialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdsManager.show(AdsManager.AdPlacement.Video));
    }
}

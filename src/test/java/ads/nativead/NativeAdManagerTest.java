/*
 * Robolectric tests for NativeAdManager. Each test stores an InAppAdConfig through AccountSync,
 * rebuilds the singleton with reset, and polls until the background load shows the expected ads.
 * The tests then check the order of chat ad rotation, how dialog messages are built, how ad views
 * attach to their containers, and that a dismissal persists.
 */
package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telvetec.Models.InAppAdConfig;

import app.settings.AccountSync;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /** Stores the config as the app does, rebuilds the manager from it and waits for the load thread. */
    private static NativeAdManager start(String units, BooleanSupplier loaded) throws InterruptedException {
        // The units are wrapped in a nativeUnits array; Gson's lenient parsing accepts the
        // unquoted names and values.
        AccountSync.getDefault().setInAppAdConfig(new Gson().fromJson("{nativeUnits:[" + units + "]}", InAppAdConfig.class));
        return reset(loaded);
    }

    private static NativeAdManager reset(BooleanSupplier loaded) throws InterruptedException {
        NativeAdManager.reset();
        // Polls up to 1000 times at 10 ms, about 10 s, idling the main looper each round so that
        // posted load results are delivered. It returns even if loaded never becomes true, leaving
        // the assertions to fail.
        for (int i = 0; i < 1000 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return NativeAdManager.getInstance();
    }

    @Test
    public void chatAdsComeInPriorityOrder() throws InterruptedException {
        NativeAdManager manager = start("{id:1,adType:2,unitId:low,priority:5},{id:2,adType:2,unitId:high,priority:1}",
                () -> NativeAdManager.getInstance().getSortedAds().size() == 2);
        // A lower priority value comes first: unit 2 (priority 1) before unit 1 (priority 5), and
        // the second rotation gives the other one.
        NativeAdData first = manager.rotateChatAd();
        assertEquals(2, first.getInfo().getId());
        assertEquals(1, manager.rotateChatAd().getInfo().getId());

        ChatAdView view = new ChatAdView(RuntimeEnvironment.getApplication());
        view.setAdItem(first);
        // setAdItem places the ad's view three parent levels below the ChatAdView.
        assertSame(view, first.getAdView().getParent().getParent().getParent());

        // a config without those units drops their ads
        start("", () -> true);
        assertTrue(manager.getSortedAds().isEmpty());
    }

    @Test
    public void dialogAdsAreOfferedAndDismissed() throws InterruptedException {
        NativeAdManager manager = start("{id:1,adType:0,unitId:n,loadPeriod:-1,dismissPeriod:60000},{id:2,adType:1,unitId:a,dismissPeriod:-1}",
                () -> NativeAdManager.getInstance().getChatAdItems().size() == 2);
        // adType 0 builds a native dialog message and adType 1 an adaptive one, placed at
        // different positions.
        assertTrue(manager.isDialogNativeMessage(manager.buildMessageAd(manager.getAdItem(1), 3)));
        NativeAdData adaptive = manager.getAdItem(2);
        assertTrue(manager.isDialogAdaptiveMessage(manager.buildMessageAd(adaptive, 4)));
        NativeAdView view = new NativeAdView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        view.setDialog(adaptive);
        assertSame(view, adaptive.getAdView().getParent());

        manager.dismissAd(manager.getAdItem(1), false);
        assertNull(manager.getAdItem(1));
        // Dismissal writes state 3 back to the first unit of the stored config.
        assertEquals(3, AccountSync.getDefault().getInAppAdConfig().getNativeUnits().get(0).getState());

        // rebuilt from the stored config, the unit inside its dismiss period does not load
        reset(() -> NativeAdManager.getInstance().getAdItem(2) != null);
        assertNull(manager.getAdItem(1));
    }
}

/*
 * Process-wide singleton that builds one AdSlot per native unit in the stored in-app ad config,
 * starts their loads on a background thread and receives their results as the AdCallback.
 * Dialog-type ads are kept by config id in adItems, and their arrival or removal re-sorts the
 * dialogs of every account and posts AdDialogsNeedReload. ChatAdaptive ads go into priority
 * buckets flattened into sortedAds, which rotateChatAd cycles through. onConfigChanged copies slot
 * state into a freshly read config and writes it back through AccountSync, so states persist, and
 * reset() drops everything and reruns init().
 */
package ads.nativead;

import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telvetec.Models.AdConfig;
import com.telvetec.Models.InAppAdConfig;

import app.settings.AccountSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.qh;
import org.telegram.tgnet.x0;

public class NativeAdManager implements AdCallback {

    /**
     * Volatile so the double-checked getInstance sees a fully built instance.
     */
    private static volatile NativeAdManager instance;
    private InAppAdConfig config;
    /**
     * One slot per native unit, keyed by its config id; rebuilt by init and reset.
     */
    private HashMap<Long, AdSlot> adSlots = new HashMap<>();
    /**
     * Ready non-chat ads keyed by config id, replaced on each delivery and removed on dismissal.
     */
    private HashMap<Long, NativeAdData> adItems = new HashMap<>();
    /**
     * ChatAdaptive ads grouped by config priority, newest first in each group; SparseArray keeps
     * the priority keys in ascending order.
     */
    private SparseArray<List<NativeAdData>> chatAds = new SparseArray<>();
    /**
     * All chat ads flattened from chatAds in ascending priority; rotateChatAd reorders it and
     * every new chat ad rebuilds it.
     */
    private List<NativeAdData> sortedAds = new ArrayList<>();

    public enum AdType {
        DialogNative,
        DialogAdaptive,
        ChatAdaptive
    }

    private NativeAdManager() {
        init();
    }

    public static NativeAdManager getInstance() {
        NativeAdManager instance = NativeAdManager.instance;
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                instance = NativeAdManager.instance;
                if (instance == null) {
                    NativeAdManager.instance = instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * With no stored config or no native units it returns before initializing the Mobile Ads SDK,
     * leaving no slots; otherwise it builds one slot per unit and starts loading them on a
     * background thread.
     */
    private void init() {
        adSlots = new HashMap<>();
        adItems = new HashMap<>();

        config = AccountSync.getDefault().getInAppAdConfig();

        if (config == null || config.getNativeUnits() == null) {
            return;
        }

        MobileAds.initialize(ApplicationLoader.applicationContext, initializationStatus -> {});

        for (AdConfig adUnit : config.getNativeUnits()) {
            AdSlot adSlot = new AdSlot(adUnit, this);
            adSlots.put(adUnit.getId(), adSlot);
        }

        loadAllAsync();
    }

    private void loadAllSlots() {
        for (Map.Entry<Long, AdSlot> slotEntry : adSlots.entrySet()) {
            AdSlot slot = slotEntry.getValue();

            slot.load();
        }
    }

    /**
     * type is an AdType ordinal compared with each slot config's ad type.
     */
    private void loadSlotsOfType(int type)
    {
        for (Map.Entry<Long, AdSlot> slotEntry : adSlots.entrySet()) {
            AdSlot slot = slotEntry.getValue();

            if (slot.getConfig().getAdType() == type)
                slot.load();
        }
    }

    private boolean hasConfig()
    {
        return config != null && config.getNativeUnits() != null;
    }

    /**
     * Clears every ad, re-sorts dialogs for all accounts so dialog ads drop out, then rebuilds
     * slots from the currently stored config and starts loading.
     */
    public static void reset() {
        getInstance().adSlots = new HashMap<>();
        getInstance().adItems = new HashMap<>();
        getInstance().chatAds.clear();
        getInstance().sortedAds.clear();

        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            MessagesController.getInstance(a).sortDialogs(null);
        }

        getInstance().init();
    }


    //region Callback

    @Override
    public void onDialogAdDismiss(AdConfig adConfig, boolean dismiss) {
        // ChatAdaptive configs are ignored. When a config lists more than one channel id, each of
        // those ids is looked up as an ad item and dismissed; otherwise only the item under the
        // config's own id.
        if (adConfig.getAdType() != AdType.ChatAdaptive.ordinal()) {
            if (adConfig != null && adConfig.getChannelIds() != null && adConfig.getChannelIds().size() > 1)
            {
                for(int i=0; i<adConfig.getChannelIds().size(); i++) {
                    long id = adConfig.getChannelIds().get(i);
                    dismissAd(getAdItem(id), dismiss);
                }

            } else {
                dismissAd(getAdItem(adConfig.getId()), dismiss);
            }
        }
    }

    @Override
    public void onNativeAdReady(AdSlot adSlot, List<UnifiedNativeAd> adList, AdView adView) {
        // Non-chat ads replace any earlier item for the same config; for the two dialog types the
        // dialogs of every account are re-sorted at once and a reload notification is posted on
        // the UI thread a second later.
        if (adSlot.getConfig().getAdType() != AdType.ChatAdaptive.ordinal()) {

            if (adItems.get(adSlot.getConfig().getId()) != null) {
                adItems.remove(adSlot.getConfig().getId());
            }

            NativeAdData adItem = new NativeAdData(adList, adSlot.getConfig(), adView);
            adItems.put(adSlot.getConfig().getId(), adItem);

            if (adSlot.getConfig().getAdType() == AdType.DialogNative.ordinal() || adSlot.getConfig().getAdType() == AdType.DialogAdaptive.ordinal()) {

                for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
                    MessagesController.getInstance(a).sortDialogs(null);
                }

                // new Handler() binds to the calling thread's looper, so this path needs a thread
                // that has one.
                new Handler().postDelayed(()->{
                    AndroidUtilities.runOnUIThread(() -> {
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
                    });
                }, 1000);

            }
        } else {

            // Chat ads are bucketed by the config's priority.
            int key = adSlot.getConfig().getPriority();
            if (chatAds.get(key) == null) {
                chatAds.put(key, new ArrayList<>());
            }

            if (adSlot.getConfig().getAdType() == AdType.DialogNative.ordinal())
            {
                for (UnifiedNativeAd nativeAd : adList) {

                    List<UnifiedNativeAd> ad = new ArrayList<>();
                    adList.add(nativeAd);
                    NativeAdData adItem = new NativeAdData(ad, adSlot.getConfig(), adView);

                    chatAds.get(key).add(0, adItem);

                    if (chatAds.get(key).size() > 5) {
                        chatAds.get(key).remove(5);
                    }

                }
            } else {
                // Prepended, so the newest ad of a priority comes first.
                NativeAdData adItem = new NativeAdData(adList, adSlot.getConfig(), adView);
                chatAds.get(key).add(0, adItem);
            }

            // sortedAds is rebuilt from scratch, so any rotation from rotateChatAd is lost;
            // because SparseArray iterates keys ascending and Collections.sort is stable, the
            // result is ascending priority with newest first inside each priority.
            sortedAds.clear();
            int bucketKey = 0;
            for (int i = 0; i < chatAds.size(); i++) {
                bucketKey = chatAds.keyAt(i);
                sortedAds.addAll(chatAds.get(bucketKey));
            }

            Collections.sort(sortedAds, (o1, o2) -> {
                if (o1.getInfo().getPriority() > o2.getInfo().getPriority()) {
                    return 1;
                }
                if (o1.getInfo().getPriority() < o2.getInfo().getPriority()) {
                    return -1;
                }
                return 0;
            });
        }
    }

    /**
     * Rereads the stored config, copies the given state and timestamp onto matching units, then
     * stores it. A loaded state, or a config with at most one channel id, updates only the unit
     * with the same id; otherwise every unit listed in its channel ids is updated, along with
     * those slots' live configs. Example: a click (state 2) on a config with channel ids [7, 9]
     * puts state 2 and the click time on units 7 and 9, so their slots skip loading for their own
     * click period.
     */
    @Override
    public void onConfigChanged(AdConfig adConfig) {
        config = AccountSync.getDefault().getInAppAdConfig();
        if (config == null) {
            return;
        }
        for (int index = 0; index < config.getNativeUnits().size(); index++) {
            if (adConfig.getState() == 1 || (adConfig.getChannelIds() == null || adConfig.getChannelIds().size() <= 1)) {
                if (config.getNativeUnits().get(index).getId() == adConfig.getId()) {

                    config.getNativeUnits().get(index).setTimestamp(adConfig.getTimestamp());
                    config.getNativeUnits().get(index).setState(adConfig.getState());
                }
            } else {
                if (adConfig.getChannelIds().contains(config.getNativeUnits().get(index).getId())) {

                    config.getNativeUnits().get(index).setTimestamp(adConfig.getTimestamp());
                    config.getNativeUnits().get(index).setState(adConfig.getState());

                    AdSlot adSlot = adSlots.get(config.getNativeUnits().get(index).getId());

                    if (adSlot != null && adSlot.getConfig() != null) {
                        adSlot.getConfig().setTimestamp(adConfig.getTimestamp());
                        adSlot.getConfig().setState(adConfig.getState());

                    }
                }
            }
        }

        AccountSync.getDefault().setInAppAdConfig(config);
    }

    //endregion

    //region Core Logic

    public void dismissAd(NativeAdData adData, boolean dismiss) {
        if (adData == null || adData.getInfo() == null) {
            return;
        }

        // A false flag, as sent through refreshIfNeeded, makes the slot record a dismissal through
        // markDismissed; either way the item is removed and, for non-chat ads, dialogs are
        // re-sorted and a reload is posted on the UI thread.
        AdSlot adSlot = adSlots.get(adData.getInfo().getId());

        if (!dismiss && adSlot != null) {
            adSlot.markDismissed();
        }
        adItems.remove(adData.getInfo().getId());

        if (adData.getInfo().getAdType() != AdType.ChatAdaptive.ordinal()) {
            for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
                MessagesController.getInstance(a).sortDialogs(null);
            }

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
                }
            });
        }


    }

    public List<NativeAdData> getSortedAds() {
        return sortedAds;
    }

    /**
     * Returns the head of sortedAds and moves it to the tail, so repeated calls cycle: [A, B, C]
     * returns A and leaves [B, C, A]. Returns null when the list is empty or its head is not a
     * ChatAdaptive ad.
     */
    public NativeAdData rotateChatAd() {
        if (sortedAds.size() > 0) {
            NativeAdData adItem = sortedAds.get(0);
            if (adItem != null && adItem.getInfo() != null && adItem.getInfo().getAdType() == AdType.ChatAdaptive.ordinal()) {
                sortedAds.remove(adItem);
                sortedAds.add(adItem);
                return adItem;
            }
        }
        return null;
    }

    public NativeAdData getAdItem(long id) {
        return adItems.get(id);
    }

    /**
     * Builds a qh for an ad at the given position: fields h, a and n get one marker value for
     * DialogNative and another for every other type, o gets the config id and m the position;
     * isDialogNativeMessage and isDialogAdaptiveMessage test the same three fields for those
     * markers.
     */
    public qh buildMessageAd(NativeAdData adData, int position) {
        qh msg = new qh();

        if (adData.getInfo().getAdType() == AdType.DialogNative.ordinal()) {
            msg.h = 9708;
            msg.a = 9708;
            msg.o = adData.getInfo().getId();
            msg.n = 9708;
            msg.m = position;


        } else {
            msg.h = 9709;
            msg.a = 9709;
            msg.o = adData.getInfo().getId();
            msg.n = 9709;
            msg.m = position;
        }

        return msg;
    }


    /**
     * Copies every ready ad whose type is not ChatAdaptive into a new TreeMap, so callers get them
     * ordered by config id.
     */
    public TreeMap<Long, NativeAdData> getChatAdItems() {
        TreeMap<Long, NativeAdData> items = new TreeMap<>();

        if (adItems != null) {
            for (Map.Entry<Long, NativeAdData> adEntry : adItems.entrySet()) {

                if (adEntry.getValue().getInfo().getAdType() != AdType.ChatAdaptive.ordinal()) {
                    items.put(adEntry.getKey(), adEntry.getValue());
                }

            }
        }

        return items;
    }

    public boolean isDialogAdaptiveMessage(x0 message) {
        return message.a == 9709 && message.h == 9709 && message.n == 9709;
    }

    public boolean isDialogNativeMessage(x0 message) {
        return message.a == 9708 && message.h == 9708 && message.n == 9708;
    }


    /**
     * Starts a new thread per call, so slot.load() and its loader setup run off the main thread;
     * does nothing when there is no config or no native units.
     */
    public void loadAllAsync() {
        if (this.adSlots == null || !hasConfig())
            return;

        new Thread(() -> {
            loadAllSlots();
        }).start();
    }

    public void loadSlotsAsync(int type) {
        if (this.adSlots == null || !hasConfig())
            return;
        new Thread(() -> {
            loadSlotsOfType(type);
        }).start();
    }

    /**
     * Iterates a copy of adSlots, so changes to the map during the loop do not affect it; only
     * auto-refresh slots with a native loader act.
     */
    public void refreshAll() {
        HashMap<Long, AdSlot> snapshot = new HashMap<>(adSlots);

        for (Map.Entry<Long, AdSlot> slotEntry : snapshot.entrySet()) {
            AdSlot slot = slotEntry.getValue();
            slot.refreshIfNeeded();
        }
    }

}

/*
 * Keeps one manager per account index that turns cached ad entries into chat-list rows and handles
 * clicks and pushes for them. onPushReceived stores each pushed ad in AdDialogCache, may show a
 * notification, and then resorts the dialogs and broadcasts AdDialogsNeedReload. getDialogs purges
 * expired ads and reads the rest back in position order, while createDialog and isAdDialog mark
 * and recognise ad rows by the value 9707. A click goes through onDialogClick, which opens the
 * ad's link, fires its impression requests and then calls registerHit to spend one hit or remove
 * the ad. Network requests run asynchronously, and their callbacks write the ad back to the cache.
 */
package ads.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.Models.AdDialog;
import com.telvetec.Models.IntentAction;

import app.data.cache.AdDialogCache;

import lib.common.AppSettings;
import lib.common.ImageCache;
import lib.common.notifications.NotificationHelper;

import links.LinkOpener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.qh;
import org.telegram.tgnet.x0;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import tg.televpn.messenger.R;

public class AdDialogManager {

    /**
     * Three slots, so getInstance accepts account indexes 0 to 2 only; any other index throws
     * ArrayIndexOutOfBoundsException. The slots themselves are not volatile; accountNum is final,
     * so the unlocked first read in getInstance sees it set.
     */
    private static volatile AdDialogManager[] instances = new AdDialogManager[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * Account index used for every AdDialogCache, AppSettings, ConnectionsManager and controller
     * lookup in this manager; fixed at construction.
     */
    private final int accountNum;

    /**
     * Last list read by loadDialogs; it stays null until getDialogs first runs, and registerHit
     * removes deleted ads from it so the in-memory copy matches the cache until the next load.
     */
    private List<AdDialog> dialogs;

    private AdDialogManager(int num) {
        accountNum = num;
    }

    /**
     * Double-checked lazy creation: the first call for an index builds the manager under the class
     * lock, and every later call for that index returns the same object.
     */
    public static AdDialogManager getInstance(int num) {
        AdDialogManager localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AdDialogManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AdDialogManager(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns the cached ad for the id, or a fresh placeholder when none is stored, so the result
     * is never null. A stored pending URL is cleared and saved before the request goes out;
     * openAdUrl puts it back only if the request fails, so a failed URL is retried on a later
     * lookup.
     */
    public AdDialog getAdDialog(long dialog_id) {
        AdDialog ad = AdDialogCache.getInstance(accountNum).getById(dialog_id);
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.getPendingUrl())) {
                String pendingUrl = ad.getPendingUrl();
                ad.setPendingUrl(null);
                AdDialogCache.getInstance(accountNum).update(ad);
                openAdUrl(ad, pendingUrl);
            }
            return ad;
        }
        // placeholder used when no stored ad matches the dialog
        AdDialog placeholder = new AdDialog();
        placeholder.setId(1L);
        placeholder.setTitle(LocaleController.getString("AppName", R.string.AppName));
        placeholder.setMessage("open site");
        placeholder.setUnreadCount(0);
        // If the icon lookup throws, the error is ignored and the placeholder is returned without
        // an icon.
        try {
            placeholder.setIcon(ImageCache.getInstance().get(AppSettings.getGlobalInstance().getAppIcon()));
        } catch (Exception e) {
        }
        placeholder.setDate(System.currentTimeMillis());
        return placeholder;
    }

    /**
     * Builds the list row for an ad: fields h, a and n get 9707, the value isAdDialog tests, and o
     * carries the ad id that onDialogClick later passes back to getAdDialog.
     */
    public qh createDialog(AdDialog ad) {
        qh msg = new qh();
        msg.h = 9707;
        msg.a = 9707;
        msg.o = ad.getId();
        msg.n = 9707;
        return msg;
    }

    // Requests the ad's pending URL; if the request fails, the URL is stored again for a later try
    private void openAdUrl(AdDialog ad, String url) {
        // The {{ad_id}} token is replaced by the account's ad id, or removed when that id is
        // empty; for example a URL ending in ?id={{ad_id}} with ad id 42 ends in ?id=42.
        String requestUrl = url.replace("{{ad_id}}", TextUtils.isEmpty(AppSettings.getInstance(accountNum).getAdId()) ? "" : AppSettings.getInstance(accountNum).getAdId());
        Request.Builder builder = new Request.Builder();
        builder.header("User-Agent", getUserAgent());
        builder.url(requestUrl);
        Request request = builder.build();
        // enqueue returns at once; the callbacks run later on an OkHttp thread, mutate the same
        // AdDialog object and save it to the cache.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ad.setPendingUrl(url);
                AdDialogCache.getInstance(accountNum).update(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A response that arrives but fails response.isSuccessful() is handled like a network error,
                // and the URL is kept for another try.
                if (!response.isSuccessful()) {
                    ad.setPendingUrl(url);
                    AdDialogCache.getInstance(accountNum).update(ad);
                }
            }
        });
    }

    /**
     * Re-reads the cache on every call after dropping expired ads; if loading throws, the previous
     * list, or a new empty one, is returned, never null.
     */
    public List<AdDialog> getDialogs() {
        loadDialogs();
        if (dialogs == null) dialogs = new ArrayList<>();
        return dialogs;
    }

    /**
     * Counts straight from the cache, without the expiry purge that getDialogs performs first.
     */
    public int getDialogCount() {
        return AdDialogCache.getInstance(accountNum).getCount();
    }

    public boolean isAdDialog(x0 message) {
        return message.a == 9707 && message.h == 9707 && message.n == 9707; // ad dialogs carry 9707 in these fields
    }

    /**
     * With no target package the URL opens through LinkOpener; with one, a package intent is
     * started from the application context, falling back to LinkOpener when getPackageIntent
     * returns null. An ad without a URL opens nothing but still sends impressions and counts a
     * hit.
     */
    public void onDialogClick(BaseFragment fragment, int account, x0 message) {
        AdDialog ad = getAdDialog(message.o);
        if (ad == null) {
            return;
        }
        if (!TextUtils.isEmpty(ad.getUrl())) {
            if (TextUtils.isEmpty(ad.getTargetPackage())) {
                LinkOpener.openUrl(fragment.getParentActivity(), ad.getUrl());
            } else {
                Intent intent = LinkOpener.getPackageIntent(ad.getTargetPackage(), ad.getUrl());
                if (intent != null) {
                    ApplicationLoader.applicationContext.startActivity(intent);
                } else  {
                    LinkOpener.openUrl(fragment.getParentActivity(), ad.getUrl());
                }
            }
        }
        if (ad.getImpressionUrls() != null) { //Hit impression URLs
            try {
                // Impression URLs are kept as one string separated by CRLF, so two URLs joined by
                // CRLF give two requests; any exception stops the remaining sends silently.
                String[] urls = ad.getImpressionUrls().split("\r\n");
                if (urls != null) {
                    for (String url : urls) {
                        sendImpression(url);
                    }
                }
            } catch (Exception e) {

            }
        }
        // No hit is counted while waiting for the network, though the impressions above are
        // still sent.
        if (ConnectionsManager.getInstance(accountNum).getConnectionState() == ConnectionsManager.ConnectionStateWaitingForNetwork) return;
        registerHit(ad, true);
    }

    public void onPushReceived(Map<String, String> params, Context context) {
        try {

            // The data entry holds a JSON array of ads; a missing entry ends processing, and
            // malformed JSON or a null result is swallowed by the outer catch, leaving earlier ads
            // of the batch already inserted.
            String adJson = params.get("data");
            if (adJson == null) return;
            Type listType = new TypeToken<ArrayList<AdDialog>>(){}.getType();
            List<AdDialog> result = new Gson().fromJson(adJson, listType);
            for (AdDialog ad : result) {
                AdDialogCache.getInstance(accountNum).insert(ad);
                // A notification is shown only for a positive notification id and an expire time
                // still in the future, both times in milliseconds.
                if (ad.getNotificationId() > 0 && ad.getExpireTime() > System.currentTimeMillis()) {
                    ArrayList<IntentAction> actions = new ArrayList<>();
                    // Without a URL, the notification opens LaunchActivity with the item id and
                    // notification id as extras.
                    if (TextUtils.isEmpty(ad.getUrl())) {
                        actions.add(new IntentAction());
                        Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                        // The random part gives each intent a different action, so
                        // Intent.filterEquals never treats two of these intents as equal.
                        intent.setAction("com.tmessages.VOD.service" + Math.random() + Integer.MAX_VALUE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("item_id", ad.getItemId());
                        intent.putExtra("notification_id", ad.getNotificationId());
                        actions.get(0).setIntent(intent);
                    } else {
                        actions.add(new IntentAction());
                        String url = ad.getUrl();
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://" + url;
                        }
                        actions.get(0).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    new NotificationHelper(context).show(ad.getNotificationTitle(),  ad.getNotificationText(),  ad.getNotificationImage(), actions, ad.getNotificationIcon(), null, false,  ad.getNotificationId(),  true);
                }
            }
            // Runs once after the whole batch, refreshing the badge and then the list.
            NotificationsController.getInstance(accountNum).setAdDialogBadge(); //reload
            reloadDialogs();
        } catch (Exception e) {

        }
    }

    /**
     * Negative ids are ignored, and any error from the notification service is swallowed.
     */
    public void cancelNotification(int id) {
        if (id < 0) return;

        try {
            ((NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a WebView on each call just to read its default user agent; if that throws, an empty
     * header value is sent.
     */
    private String getUserAgent() {
        try {
            WebView webView = new WebView(ApplicationLoader.applicationContext.getApplicationContext());
            return webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    /* Counts a hit on the ad; removes the ad once no hits are left or it has expired */
    private void registerHit(AdDialog ad, boolean hit) {
        // Example: hitsLeft 3 becomes 2 and is saved, while hitsLeft 1 or 0 deletes the ad at
        // once. A negative hitsLeft is never decremented, so such an ad is removed only by the
        // expiry branch, which is also the only branch reached when hit is false.
        if (hit && ad.getHitsLeft() > 1) {
            ad.setHitsLeft(ad.getHitsLeft() - 1);
            AdDialogCache.getInstance(accountNum).update(ad);
        } else if (hit && ad.getHitsLeft() >= 0) {
            // The cache row, the in-memory entry and the notification are removed, then the badge
            // and list are refreshed; the expiry branch below does the same.
            AdDialogCache.getInstance(accountNum).deleteById(ad.getId());
            if (dialogs != null) dialogs.remove(ad);
            cancelNotification(ad.getNotificationId());
            NotificationsController.getInstance(accountNum).setAdDialogBadge(); //reload
            reloadDialogs();
        } else if (ad.getExpireTime() < System.currentTimeMillis()) {
            AdDialogCache.getInstance(accountNum).deleteById(ad.getId());
            if (dialogs != null) dialogs.remove(ad);
            cancelNotification(ad.getNotificationId());
            NotificationsController.getInstance(accountNum).setAdDialogBadge(); //reload
            reloadDialogs();
        }
    }

    /**
     * Uses the same {{ad_id}} substitution and user agent as openAdUrl, but the outcome is ignored
     * and nothing is retried.
     */
    private void sendImpression(String url) {
        url = url.replace("{{ad_id}}", TextUtils.isEmpty(AppSettings.getInstance(accountNum).getAdId()) ? "" : AppSettings.getInstance(accountNum).getAdId());
        Request.Builder builder = new Request.Builder();
        builder.header("User-Agent", getUserAgent());
        builder.url(url);
        Request request = builder.build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }

    /**
     * Notifications of expired ads are cancelled before deleteExpired runs, since afterwards
     * getExpired can no longer return them; an exception leaves dialogs unchanged.
     */
    private void loadDialogs() {
        try {
            for (AdDialog ad: AdDialogCache.getInstance(accountNum).getExpired()) {
                cancelNotification(ad.getNotificationId());
            }
            AdDialogCache.getInstance(accountNum).deleteExpired();
            dialogs = AdDialogCache.getInstance(accountNum).getAllOrderedByPosition();
        } catch (Exception e) {

        }
    }

    /**
     * Resorts the dialogs on the calling thread, then posts AdDialogsNeedReload on the UI thread
     * so observers rebuild their lists.
     */
    private void reloadDialogs() {
        MessagesController.getInstance(accountNum).sortDialogs(null);
        AndroidUtilities.runOnUIThread(new Runnable() {
            public void run() {
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
            }
        });
    }
}

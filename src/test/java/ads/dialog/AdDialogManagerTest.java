/*
 * Robolectric tests for AdDialogManager on account 2, backed by AdDialogCache, with MockWebServer
 * standing in for the ad urls. Each test starts from an empty cache and feeds ads in as the JSON
 * array under the "data" key of onPushReceived. The tests then check what is stored, notified,
 * requested and counted.
 */
package ads.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.data.cache.AdDialogCache;

import com.telvetec.Models.AdDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.qh;

@RunWith(RobolectricTestRunner.class)
public class AdDialogManagerTest {
    /**
     * Both singletons use account 2, and the cache is cleared in setUp because singleton state
     * survives from one test to the next.
     */
    private final AdDialogManager manager = AdDialogManager.getInstance(2);
    private final AdDialogCache cache = AdDialogCache.getInstance(2);
    private final MockWebServer server = new MockWebServer();
    /**
     * One minute ahead, so an ad with this expireTime counts as live, while an expireTime of 1 is
     * long past.
     */
    private final long future = System.currentTimeMillis() + 60000;

    @Before
    public void setUp() throws Exception {
        cache.clear();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Pushes one ad wrapped in a one-element array and returns the copy read back from the cache,
     * which carries the stored id.
     */
    private AdDialog store(String json) {
        manager.onPushReceived(Collections.singletonMap("data", "[" + json + "]"), RuntimeEnvironment.getApplication());
        return cache.getAllOrderedByPosition().get(0);
    }

    @Test
    public void pushStoresAdsAndNotifiesThenExpiredAreDropped() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Three ads: a live one with notification fields, an expired one, and one without an
        // expireTime. All three are counted, but only the first posts a notification and is
        // returned by getDialogs.
        manager.onPushReceived(Collections.singletonMap("data", "[{\"position\":1,\"notificationId\":5,\"expireTime\":" + future
                + ",\"title\":\"Ad\",\"notificationTitle\":\"Sale\",\"itemId\":\"i1\"},{\"position\":2,\"expireTime\":1},{\"position\":3}]"),
                RuntimeEnvironment.getApplication());
        assertEquals(3, manager.getDialogCount());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Sale", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("i1", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("item_id"));

        List<AdDialog> live = manager.getDialogs();
        assertEquals(1, live.size());
        assertEquals("Ad", live.get(0).getTitle());
        // Once the live ad is expired as well, getDialogs returns nothing, the count falls to 0
        // and its notification is gone.
        live.get(0).setExpireTime(1);
        cache.update(live.get(0));
        assertTrue(manager.getDialogs().isEmpty());
        assertEquals(0, manager.getDialogCount());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void clickFiresImpressionsAndLastHitDeletesAd() throws Exception {
        // impressionUrls is a single string with the urls separated by an escaped CRLF; the
        // asserted path shows that {{ad_id}} is replaced with no text here.
        AdDialog ad = store("{\"expireTime\":" + future + ",\"hitsLeft\":2,\"impressionUrls\":\""
                + server.url("/a?id={{ad_id}}") + "\\r\\n" + server.url("/b") + "\"}");
        qh message = manager.createDialog(ad);
        assertTrue(manager.isAdDialog(message));
        // Queues six responses so that each impression request from the clicks below gets an
        // answer.
        for (int i = 0; i < 6; i++) server.enqueue(new MockResponse());

        // The first click requests both impression urls in order and uses one of the two hits.
        manager.onDialogClick(null, 2, message);
        assertEquals("/a?id=", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("/b", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(1, cache.getById(ad.getId()).getHitsLeft());

        // While the connection state is waiting for network, the click leaves hitsLeft at 1.
        ConnectionsManager.getInstance(2).setConnectionState(ConnectionsManager.ConnectionStateWaitingForNetwork);
        manager.onDialogClick(null, 2, message);
        ConnectionsManager.getInstance(2).setConnectionState(ConnectionsManager.ConnectionStateConnected);
        assertEquals(1, cache.getById(ad.getId()).getHitsLeft());

        // Using the last hit deletes the ad's row.
        manager.onDialogClick(null, 2, message);
        assertNull(cache.getById(ad.getId()));
    }

    @Test
    public void pendingUrlFiresOnceAndIsKeptWhenRequestFails() throws Exception {
        String url = server.url("/p").toString();
        AdDialog ad = store("{\"expireTime\":" + future + ",\"pendingUrl\":\"" + url + "\"}");
        // A 500 response makes the pending-url request fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        // The ad that getAdDialog returns already has pendingUrl cleared, before the request
        // finishes.
        assertNull(manager.getAdDialog(ad.getId()).getPendingUrl());
        assertEquals("/p", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // the failure callback stores the url again on okhttp's thread (update deletes, then inserts the row)
        AdDialog row = null;
        // Polls up to 50 times at 100 ms, about 5 s; a null row or null url means the callback has
        // not finished yet.
        for (int i = 0; i < 50 && (row == null || row.getPendingUrl() == null); i++) {
            Thread.sleep(100);
            row = cache.getById(ad.getId());
        }
        assertEquals(url, row.getPendingUrl());

        server.enqueue(new MockResponse());
        // Only one request follows the two reads, because the successful first request clears
        // pendingUrl before the second read.
        manager.getAdDialog(ad.getId());
        manager.getAdDialog(ad.getId());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // A 500 ms wait with no request shows that the url was not fired a second time.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        assertNull(cache.getById(ad.getId()).getPendingUrl());
    }
}

/*
 * Exercises the caches of account 0 against the databases the app opens at start. Each test first
 * clears or deletes its own rows, since other tests may leave rows behind. It then writes through
 * the cache or straight through the session's DAOs, and reads back through the cache. The ad
 * dialog and contact change cases trace replacement, ordering and limits. The folder, phone
 * contact, saved message, specific contact and notification cases check lookups, grouping and
 * deletion.
 */
package app.data.cache;

import static org.junit.Assert.*;

import app.settings.AppContextHolder;

import com.telvetec.Models.AdDialog;
import com.telvetec.Models.ContactChange;
import com.telvetec.Models.FolderInfo;
import com.telvetec.Models.MessageItem;
import com.telvetec.Models.NotificaionMessageService;
import com.telvetec.Models.SavedMessage;
import com.telvetec.Models.SpecificContact;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The per-account caches on the databases that the app opens at start (rows may remain from other tests). */
@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    /**
     * Sets only the fields the assertions depend on: position, notification id, expiry, unread
     * count and mute.
     */
    private static AdDialog ad(int position, int notificationId, long expireTime, int unread, boolean mute) {
        AdDialog ad = new AdDialog();
        ad.setPosition(position);
        ad.setNotificationId(notificationId);
        ad.setExpireTime(expireTime);
        ad.setUnreadCount(unread);
        ad.setMute(mute);
        return ad;
    }

    @Test
    public void adDialogs() {
        AdDialogCache cache = AdDialogCache.getInstance(0);
        cache.clear();
        // One minute ahead keeps these rows unexpired while the test runs. The row below uses
        // expiry time 1, which is long past, so it is the only expired row.
        long future = System.currentTimeMillis() + 60000;
        cache.update(ad(2, 7, future, 3, false));
        cache.update(ad(1, 8, 1, 4, false));
        cache.update(ad(3, 9, future, 5, true));
        // Kept so its row id can be compared after the next update moves notification 7 to
        // position 3.
        AdDialog first = cache.getByNotificationId(7);
        // same notification id at another position keeps the row id; the row at that position is replaced
        cache.update(ad(3, 7, future, 2, false));
        List<AdDialog> all = cache.getAllOrderedByPosition();
        // Before the move the rows sat at position 1 (notification 8), 2 (notification 7) and 3
        // (notification 9). Moving notification 7 onto position 3 replaces the notification 9 row,
        // so two rows remain with position 1 first.
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getPosition());
        assertEquals(first.getId(), all.get(1).getId());
        assertEquals(3, all.get(1).getPosition());
        // The sum over the remaining rows: 4 from notification 8 plus 2 from the updated
        // notification 7. The muted row was already replaced.
        assertEquals(6, cache.getUnreadCount());
        assertEquals(1, cache.getExpired().size());
        assertEquals(8, cache.getExpired().get(0).getNotificationId());
        // Removes the single expired row found above, leaving notification 7 for the delete by id.
        cache.deleteExpired();
        assertNull(cache.getByNotificationId(8));
        cache.deleteById(first.getId());
        assertNull(cache.getById(first.getId()));
    }

    /**
     * Stores the change type by its enum name, the same string the assertions read back.
     */
    private static ContactChange change(int userId, ContactChangeCache.ChangeType type) {
        ContactChange change = new ContactChange();
        change.setUserId(userId);
        change.setChangeType(type.name());
        return change;
    }

    @Test
    public void contactChangesKeepLatestPhotoPerUser() {
        ContactChangeCache cache = ContactChangeCache.getInstance(0);
        cache.clear();
        cache.add(change(1, ContactChangeCache.ChangeType.PHOTO));
        cache.add(change(2, ContactChangeCache.ChangeType.PHOTO));
        cache.add(change(1, ContactChangeCache.ChangeType.NAME));
        cache.add(change(1, ContactChangeCache.ChangeType.PHOTO));
        // Of the four adds, the later PHOTO change for user 1 supersedes the earlier one, leaving
        // three. They come back newest first: user 1 PHOTO, user 1 NAME, user 2 PHOTO.
        List<ContactChange> changes = cache.getLatestChanges();
        assertEquals(3, changes.size());
        assertEquals(1, changes.get(0).getUserId());
        assertEquals("PHOTO", changes.get(0).getChangeType());
        assertEquals("NAME", changes.get(1).getChangeType());
        assertEquals(2, changes.get(2).getUserId());
        cache.deleteById(changes.get(0).getId());
        // The 205 PHONE changes for users 0 to 204 plus the two older rows make 207 stored rows.
        // The list stops at 200 and starts with the newest, user 204.
        for (int i = 0; i < 205; i++) cache.add(change(i, ContactChangeCache.ChangeType.PHONE));
        assertEquals(200, cache.getLatestChanges().size());
        assertEquals(204, cache.getLatestChanges().get(0).getUserId());
    }

    @Test
    public void folders() {
        FolderCache cache = FolderCache.getInstance(0);
        // This test does not clear the cache, so it deletes only its own filter id up front in
        // case a row was left.
        cache.deleteByFilterId(4);
        FolderInfo info = new FolderInfo();
        info.setFilterId(4);
        info.setIconId(6);
        cache.save(info);
        // getById is called with the filter id, not a row id.
        assertEquals(6, cache.getById(4).getIconId());
        info.setIconId(2);
        // Saving the same filter id again changes the stored icon rather than adding a second row.
        cache.save(info);
        assertEquals(2, cache.getById(4).getIconId());
        cache.deleteByFilterId(4);
        assertNull(cache.getById(4));
    }

    @Test
    public void phoneContactsByOperation() {
        PhoneContactCache cache = PhoneContactCache.getInstance(0);
        cache.clear();
        // Rows go straight into the DAO, so the cache must read them from the table. The type
        // strings match the OperationType names.
        for (String[] row : new String[][]{{"Ann", "DeleteType"}, {"Bob", "NewType"}, {"Ann", "DeleteType"}}) {
            MessageItem item = new MessageItem();
            item.setName(row[0]);
            item.setType(row[1]);
            AppContextHolder.getDaoSession(0).getPhoneContactsDao().insert(item);
        }
        // Both Ann rows count as deleted names, but the map holds them under one entry.
        assertEquals(2, cache.getDeletedNames().size());
        assertEquals(1, cache.getDeletedMap().size());
        assertEquals("Bob", cache.getByType(PhoneContactCache.OperationType.NewType.name()).get(0).getName());
    }

    @Test
    public void savedMessagesJoinIdParts() {
        SavedMessagesCache cache = SavedMessagesCache.getInstance(0);
        // Nothing is cleared first, so the two rows added here are deleted again at the end.
        cache.add(10, 100, 5, 1);
        cache.add(10, 101, 5, 0);
        // The last argument tells apart two saved messages that share message id 5 under the same
        // first argument.
        assertEquals(100, cache.getByMessageId(10, 5, 1).getSavedMessageId());
        SavedMessage plain = cache.getByMessageId(10, 5, 0);
        assertEquals(101, plain.getSavedMessageId());
        assertEquals(5, plain.getMessageId());
        // A different first argument finds nothing, even with the same message id.
        assertNull(cache.getByMessageId(11, 5, 0));
        cache.deleteBySavedMessageId(10, 100);
        cache.deleteBySavedMessageId(10, 101);
        assertNull(cache.getByMessageId(10, 5, 1));
        assertNull(cache.getByMessageId(10, 5, 0));
    }

    @Test
    public void specificContacts() {
        SpecificContactCache cache = SpecificContactCache.getInstance(0);
        cache.clear();
        // Secrets go through the cache while the favorite goes straight into the DAO, so load is
        // needed to read it into memory.
        cache.addSecret(3);
        cache.addSecret(4);
        AppContextHolder.getDaoSession(0).getSpecificContactDao().insert(
                new SpecificContact(5, SpecificContactCache.ContactKind.FAVORITE.name(), null));
        cache.load();
        // The two secrets are listed by getOthers, and the favorite is keyed by its id 5.
        assertEquals(2, cache.getOthers().size());
        assertTrue(cache.getFavorites().containsKey(5));
        cache.remove(5, false);
        cache.deleteSecrets();
        // Reloading after remove and deleteSecrets shows that both reached the table, not just the
        // in-memory lists.
        cache.load();
        assertTrue(cache.getOthers().isEmpty());
        assertTrue(cache.getFavorites().isEmpty());
    }

    @Test
    public void notificationServiceClear() {
        // A default row is enough, since clear must empty the whole table, as the DAO count
        // confirms.
        AppContextHolder.getDaoSession(0).getNotificaionMessageServiceDao().insert(new NotificaionMessageService());
        NotificationServiceCache.getInstance(0).clear();
        assertEquals(0, AppContextHolder.getDaoSession(0).getNotificaionMessageServiceDao().count());
    }
}

/*
 * Round-trips one entity through each of two DAOs, both taken from the account-1 session held by
 * AppContextHolder, under Robolectric so a real database backs them.
 */
package com.telvetec.Models;

import static org.junit.Assert.*;

import app.settings.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SpecialContactDao and UserStoryDao write their entities to rows and read them back. */
@RunWith(RobolectricTestRunner.class)
public class PresentDaosTest {
    @Test
    public void specialContactRoundTrip() {
        SpecialContactDao dao = AppContextHolder.getDaoSession(1).getSpecialContactDao();
        // A null id lets the database assign one, and insert returns that id for the load below.
        long id = dao.insert(new SpecialContact(null, 42L, 3, true, false, true, false, true, "ch", null, "/s", 1, 2, 0xff00));
        // detachAll drops the cached entities, so load must build a new object from the stored row
        // and the column mapping is really exercised.
        dao.detachAll();
        SpecialContact row = dao.load(id);
        assertEquals(42L, row.getUserId());
        assertEquals(3, row.getUnreadActionCount());
        // Three flags read back true and two read back false, which pins which constructor
        // argument each getter returns.
        assertTrue(row.getOnlineAction() && row.getSendAction() && row.getNotificationEnable());
        assertFalse(row.getReadAction() || row.getChangePictureAction());
        assertEquals("ch", row.getChannelId());
        // A null sound stays null through storage, while the sound path beside it is kept.
        assertNull(row.getSound());
        assertEquals("/s", row.getSoundPath());
        assertEquals(0xff00, row.getLed());
        // Priority is 2, while the argument before it is 1, which fixes the order of those two
        // constructor arguments.
        assertEquals(2, row.getPriority());
    }

    @Test
    public void userStoryRoundTrip() {
        UserStoryDao dao = AppContextHolder.getDaoSession(1).getUserStoryDao();
        // A null id again lets the database assign it.
        long id = dao.insert(new UserStory(null, 7L, 99));
        dao.detachAll();
        UserStory row = dao.load(id);
        assertEquals(7L, row.getUserId());
        assertEquals(99, row.getMaxSendReadId());
    }
}

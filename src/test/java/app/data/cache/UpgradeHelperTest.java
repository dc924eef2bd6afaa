/*
 * Checks the upgrade from schema version 1. A bare database is built with an old two-column
 * AD_DIALOG table and version 1, then reopened through UpgradeHelper with a new session. The
 * assertions show that the old ad rows are gone and the table accepts the current columns. They
 * also show that a folder table exists and the stored version becomes AppDaoMaster.SCHEMA_VERSION.
 */
package app.data.cache;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetec.Models.AdDialog;
import com.telvetec.Models.AppDaoMaster;
import com.telvetec.Models.DaoSession;
import com.telvetec.Models.FolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {
    @Test
    public void upgradeFromVersion1RecreatesAdDialogsAndAddsFolders() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
        // Only _id and TITLE exist here, so the later insert with hitsLeft works only if the
        // upgrade rebuilt the table.
        old.execSQL("CREATE TABLE \"AD_DIALOG\" (\"_id\" INTEGER PRIMARY KEY, \"TITLE\" TEXT)");
        old.execSQL("INSERT INTO \"AD_DIALOG\" VALUES (?, ?)", new Object[]{1, "old"});
        old.setVersion(1);
        // Closed so the helper reopens the file and reads version 1 from it.
        old.close();

        DaoSession session = new AppDaoMaster(new UpgradeHelper(context, "old.db").getWritableDb()).newSession();
        assertEquals(0, session.getAdDialogDao().count());
        AdDialog ad = new AdDialog();
        ad.setTitle("new");
        ad.setHitsLeft(2);
        session.getAdDialogDao().insert(ad);
        FolderInfo folder = new FolderInfo();
        folder.setFilterId(3);
        session.getFolderDao().insert(folder);
        // detachAll empties the DAOs' identity scopes, so loadAll reads values back from the
        // database instead of returning the inserted objects.
        session.getAdDialogDao().detachAll();
        session.getFolderDao().detachAll();
        assertEquals(2, session.getAdDialogDao().loadAll().get(0).getHitsLeft());
        assertEquals(3, session.getFolderDao().loadAll().get(0).getFilterId());
        Cursor version = session.getDatabase().rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        assertEquals(AppDaoMaster.SCHEMA_VERSION, version.getInt(0));
        version.close();
    }
}

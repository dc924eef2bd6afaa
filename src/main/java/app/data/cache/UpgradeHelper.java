/*
 * Opens the greenDAO database through the generated dev open helper and overrides its schema
 * upgrade. Upgrading from version 1 or lower recreates the ad dialog table, losing its rows, and
 * creates the folder table. Other upgrades leave the schema unchanged.
 */
package app.data.cache;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import com.telvetec.Models.AdDialogDao;
import com.telvetec.Models.AppDaoMaster;
import com.telvetec.Models.FolderDao;

public class UpgradeHelper extends AppDaoMaster.DevOpenHelper {
    public UpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion <=1) {
            // The true flags let the drop and the creates tolerate a table that is missing or
            // already present.
            AdDialogDao.dropTable(db, true);
            AdDialogDao.createTable(db, true);
            FolderDao.createTable(db, true);
        }

    }
}

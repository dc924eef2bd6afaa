/*
 * Builds one greenDAO session per account slot at startup, each over its own database file opened
 * through UpgradeHelper, and hands them out by account index. init must run before getDaoSession,
 * or every slot is still null.
 */
package app.settings;

import android.content.Context;

import app.data.cache.UpgradeHelper;

import com.telvetec.Models.AppDaoMaster;
import com.telvetec.Models.DaoSession;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

/**
 * Opens one database per account (0..2) at app start and hands out its DaoSession.
 */
public class AppContextHolder {
    private static final DaoSession[] sessions = new DaoSession[UserConfig.MAX_ACCOUNT_COUNT];

    public static void init(Context context) {
        for (int a = 0; a < sessions.length; a++) {
            // Slot a uses the file "account" + a + ".db"; for example, account 1 opens
            // account1.db.
            UpgradeHelper helper = new UpgradeHelper(context, "account" + a + ".db");
            sessions[a] = new AppDaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static DaoSession getDaoSession(int account) {
        // account must be from 0 to MAX_ACCOUNT_COUNT - 1, or the array access throws.
        return sessions[account];
    }

    public static ApplicationLoader getApplicationLoader() {
        return ApplicationLoader.applicationLoaderInstance;
    }
}

/*
 * Ties the schema together: createAllTables issues one CREATE TABLE per entity DAO, and the
 * constructor registers the same DAO classes so each gets a DaoConfig. newSession hands those
 * configs to a DaoSession, which builds the DAO instances. DevOpenHelper runs createAllTables only
 * when the database file is new. A new entity has to be added to createAllTables, to the
 * constructor and to DaoSession.
 */
package com.telvetec.Models;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema: creates its tables and opens sessions on a database.
 */
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to DevOpenHelper. Raising it sends an existing database down
     * the open helper's upgrade path instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdDialogDao.createTable(db, ifNotExists);
        ContactChangeDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        NotificaionMessageServiceDao.createTable(db, ifNotExists);
        PhoneContactsDao.createTable(db, ifNotExists);
        SavedMessagesDao.createTable(db, ifNotExists);
        SpecificContactDao.createTable(db, ifNotExists);
        SpecialContactDao.createTable(db, ifNotExists);
        UserStoryDao.createTable(db, ifNotExists);
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdDialogDao.class);
        registerDaoClass(ContactChangeDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NotificaionMessageServiceDao.class);
        registerDaoClass(PhoneContactsDao.class);
        registerDaoClass(SavedMessagesDao.class);
        registerDaoClass(SpecificContactDao.class);
        registerDaoClass(SpecialContactDao.class);
        registerDaoClass(UserStoryDao.class);
    }

    /**
     * With session scope, loaded entities are cached by key, so reading the same row twice in one
     * session gives back the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables in a new database; upgrades are left to subclasses (UpgradeHelper). */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a freshly created file, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }
}

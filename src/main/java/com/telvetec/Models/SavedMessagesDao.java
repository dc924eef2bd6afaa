/*
 * Converts between SavedMessage objects and SAVED_MESSAGES rows in the column order id,
 * selfUserId, messageId, savedMessageId. bindValues fills insert and update statements, readEntity
 * rebuilds an entity from a cursor, and updateKeyAfterInsert copies SQLite's new row id into the
 * entity. Only id may be null; the other three columns are NOT NULL and are always bound.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SavedMessage entities to the SAVED_MESSAGES table.
 */
public class SavedMessagesDao extends AbstractDao<SavedMessage, Long> {

    public static final String TABLENAME = "SAVED_MESSAGES";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SelfUserId = new Property(1, int.class, "selfUserId", false, "SELF_USER_ID");
        /**
         * MessageId and SavedMessageId are long, unlike the int SelfUserId. readEntity reads both
         * with getLong, so the full 64-bit ids are kept.
         */
        public final static Property MessageId = new Property(2, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property SavedMessageId = new Property(3, long.class, "savedMessageId", false, "SAVED_MESSAGE_ID");
    }

    public SavedMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_MESSAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELF_USER_ID\" INTEGER NOT NULL ," + // 1: selfUserId
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 2: messageId
                "\"SAVED_MESSAGE_ID\" INTEGER NOT NULL );"); // 3: savedMessageId
    }

    protected final void bindValues(SQLiteStatement stmt, SavedMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, SavedMessage entity) {
        // Clearing first keeps a reused statement from carrying an old id into an insert whose id
        // is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, becomes NULL, and AUTOINCREMENT picks the key. If the largest
        // id ever used is 9, the new row gets 10, and updateKeyAfterInsert stores 10 into the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getMessageId());
        stmt.bindLong(4, entity.getSavedMessageId());
    }

    public Long getKey(SavedMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public SavedMessage readEntity(Cursor cursor, int offset) {
        SavedMessage entity = new SavedMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long updateKeyAfterInsert(SavedMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, SavedMessage entity, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0, selfUserId is
        // column 1, messageId column 2 and savedMessageId column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // These three reads skip null checks because their columns are NOT NULL.
        entity.setSelfUserId(cursor.getInt(offset + 1));
        entity.setMessageId(cursor.getLong(offset + 2));
        entity.setSavedMessageId(cursor.getLong(offset + 3));
    }

    @Override
    public boolean hasKey(SavedMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Converts UserStory objects, which hold an id, a userId and a maxSendReadId, to and from rows of
 * the USER_STORY table for greenDAO's AbstractDao. bindValues binds parameters 1 to 3, and
 * readEntity reads columns offset+0 to offset+2. updateKeyAfterInsert writes the generated row id
 * back into the entity. The session is only passed to the superclass, not kept.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserStory entities to the USER_STORY table. Properties, createTable, both bindValues
 * overloads and readEntity must keep the same column order.
 */
public class UserStoryDao extends AbstractDao<UserStory, Long> {

    public static final String TABLENAME = "USER_STORY";


    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property MaxSendReadId = new Property(2, int.class, "maxSendReadId", false, "MAX_SEND_READ_ID");
    }


    public UserStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both data columns are NOT NULL because their fields are primitives; only _id may be
        // NULL, and a NULL _id on insert makes SQLite assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"MAX_SEND_READ_ID\" INTEGER NOT NULL );"); // 2: maxSendReadId
    }


    protected final void bindValues(SQLiteStatement stmt, UserStory entity) {
        // Clearing first resets all parameters to NULL, so a null id in this entity does not reuse
        // the id bound for a previous one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getMaxSendReadId());
    }

    /**
     * Same bindings as the SQLiteStatement overload; keep the two in step.
     */
    protected final void bindValues(DatabaseStatement stmt, UserStory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getMaxSendReadId());
    }

    /**
     * Null for a null entity or for one not yet inserted.
     */
    public Long getKey(UserStory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }



    /**
     * offset is the cursor index of the _id column; for example, offset 0 reads userId from column
     * 1 and maxSendReadId from column 2.
     */
    @Override
    public UserStory readEntity(Cursor cursor, int offset) {
        UserStory entity = new UserStory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2) // maxSendReadId
        );
        return entity;
    }
     
    /**
     * Stores the row id from the insert in the entity and returns it boxed.
     */
    protected final Long updateKeyAfterInsert(UserStory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Overwrites all three fields of an existing entity, setting id to null if _id is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, UserStory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setMaxSendReadId(cursor.getInt(offset + 2));
    }

    /**
     * Reads getId without a null check, so the entity must be non-null.
     */
    @Override
    public boolean hasKey(UserStory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps NotificaionMessageService objects to a table with a single _id column, so a row carries
 * nothing but its key. An insert binds at most that id, a read sets only the id, and
 * updateKeyAfterInsert copies SQLite's new row id into the entity.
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
 * Maps NotificaionMessageService entities to the NOTIFICAION_MESSAGE_SERVICE table.
 */
public class NotificaionMessageServiceDao extends AbstractDao<NotificaionMessageService, Long> {

    public static final String TABLENAME = "NOTIFICAION_MESSAGE_SERVICE";

    public static class Properties {
        /**
         * Ordinal 0 gives bind index 1 and cursor column offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NotificaionMessageServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICAION_MESSAGE_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    protected final void bindValues(SQLiteStatement stmt, NotificaionMessageService entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, NotificaionMessageService entity) {
        // Clearing first means an entity with a null id is inserted with _id NULL, not with a
        // value left from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, the insert adds a fresh row. If the largest id ever used is 4, the row
        // gets 5 and updateKeyAfterInsert sets id to 5. With an id set, inserting a key that
        // already exists violates the primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    public Long getKey(NotificaionMessageService entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NotificaionMessageService readEntity(Cursor cursor, int offset) {
        NotificaionMessageService entity = new NotificaionMessageService();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long updateKeyAfterInsert(NotificaionMessageService entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, NotificaionMessageService entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public boolean hasKey(NotificaionMessageService entity) {
        // save relies on this: a non-null id makes it update, and a null id makes it insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

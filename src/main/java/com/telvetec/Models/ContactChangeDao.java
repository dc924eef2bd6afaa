/*
 * Converts between ContactChange objects and CONTACT_CHANGE rows. bindValues writes an entity into
 * a statement's parameters, readEntity fills one from cursor columns, and updateKeyAfterInsert
 * stores the row id SQLite chose. All three depend on one column order (id, userId, changeType),
 * which the Properties ordinals fix.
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
 * Maps ContactChange entities to the CONTACT_CHANGE table.
 */
public class ContactChangeDao extends AbstractDao<ContactChange, Long> {

    public static final String TABLENAME = "CONTACT_CHANGE";

    public static class Properties {
        /**
         * The ordinal is the column's position: the bind index is ordinal plus one and the cursor
         * column is offset plus ordinal. Reordering here means changing createTable, bindValues
         * and readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property ChangeType = new Property(2, String.class, "changeType", false, "CHANGE_TYPE");
    }

    public ContactChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_CHANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"CHANGE_TYPE\" TEXT);"); // 2: changeType
    }

    protected final void bindValues(SQLiteStatement stmt, ContactChange entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, ContactChange entity) {
        // A reused statement keeps its old bindings, so without clearing, a null changeType would
        // be written with the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the column gets NULL and AUTOINCREMENT assigns the key. If
        // the largest id ever used is 6, the new row gets 7 and updateKeyAfterInsert sets id to 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
    }

    public Long getKey(ContactChange entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public ContactChange readEntity(Cursor cursor, int offset) {
        ContactChange entity = new ContactChange();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long updateKeyAfterInsert(ContactChange entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, ContactChange entity, int offset) {
        // offset lets this entity's columns start after other columns in a joined query. With
        // offset 3, id, userId and changeType come from columns 3, 4 and 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check is needed because USER_ID is declared NOT NULL.
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setChangeType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(ContactChange entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

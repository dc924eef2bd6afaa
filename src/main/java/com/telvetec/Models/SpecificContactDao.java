/*
 * Maps SpecificContact objects to and from SPECIFIC_CONTACT rows through the hooks greenDAO's
 * AbstractDao calls. The column order USER_ID, TYPE, _id is shared by the Properties ordinals, the
 * bind indexes 1 to 3 and the cursor offsets 0 to 2, so all three must change together. The _id
 * column is both the autoincrement primary key and the entity key.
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
 * Maps SpecificContact entities to the SPECIFIC_CONTACT table.
 */
public class SpecificContactDao extends AbstractDao<SpecificContact, Long> {

    public static final String TABLENAME = "SPECIFIC_CONTACT";

    public static class Properties {
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * The true argument marks this as the primary key, whose column is named _id.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

    public SpecificContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIFIC_CONTACT\" (" +
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"TYPE\" TEXT," + // 1: type
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 2: id
    }

    protected final void bindValues(SQLiteStatement stmt, SpecificContact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, SpecificContact entity) {
        // Cleared first so that a skipped null field binds as SQL NULL rather than keeping a value
        // from an earlier bind of the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so on insert SQLite assigns the next row id to the
            // AUTOINCREMENT column.
            stmt.bindLong(3, id);
        }
    }

    public Long getKey(SpecificContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public SpecificContact readEntity(Cursor cursor, int offset) {
        SpecificContact entity = new SpecificContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset plus 2 is the _id column; the isNull check keeps a missing key null instead of
        // getLong's 0.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * Writes the generated row id into the entity, so hasKey returns true for it afterwards.
     */
    protected final Long updateKeyAfterInsert(SpecificContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, SpecificContact entity, int offset) {
        entity.setUserId(cursor.getInt(offset + 0));
        // TYPE is nullable, so a NULL column stays null rather than becoming a string.
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public boolean hasKey(SpecificContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

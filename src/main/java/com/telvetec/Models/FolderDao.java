/*
 * Converts between FolderInfo objects and FOLDER rows in the column order id, filterId, iconId, as
 * fixed by the Properties ordinals. bindValues fills insert and update statements, readEntity
 * rebuilds an entity from cursor columns, and updateKeyAfterInsert writes the new row id back to
 * the entity.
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
 * Maps FolderInfo entities to the FOLDER table.
 */
public class FolderDao extends AbstractDao<FolderInfo, Long> {

    public static final String TABLENAME = "FOLDER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both ints are stored as INTEGER NOT NULL, so they are always written; a field that was
         * never set is written as 0.
         */
        public final static Property FilterId = new Property(1, int.class, "filterId", false, "FILTER_ID");
        public final static Property IconId = new Property(2, int.class, "iconId", false, "ICON_ID");
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILTER_ID\" INTEGER NOT NULL ," + // 1: filterId
                "\"ICON_ID\" INTEGER NOT NULL );"); // 2: iconId
    }

    protected final void bindValues(SQLiteStatement stmt, FolderInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, FolderInfo entity) {
        // Clears values left by a reused statement, so an unbound id really is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Only id is optional. Left null, it becomes NULL, AUTOINCREMENT assigns the key, and
        // updateKeyAfterInsert copies that key into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    public Long getKey(FolderInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public FolderInfo readEntity(Cursor cursor, int offset) {
        FolderInfo entity = new FolderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long updateKeyAfterInsert(FolderInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, FolderInfo entity, int offset) {
        // Columns are read at offset, offset plus one and offset plus two. With offset 0, as in a
        // plain query, id is column 0 and iconId is column 2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilterId(cursor.getInt(offset + 1));
        entity.setIconId(cursor.getInt(offset + 2));
    }

    @Override
    public boolean hasKey(FolderInfo entity) {
        // save uses this check: an entity with an id is updated, and one without is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * greenDAO data access object that maps AdDialog to the AD_DIALOG table, with one column per
 * Properties entry in the same order. Writes go through bindValues, which fills statement slots 1
 * to 19. Reads go through readEntity, which takes cursor columns offset + 0 to offset + 18. The
 * Properties ordinals, createTable's column list and both methods must keep one order, because a
 * shift in any of them misplaces every later field. The key is the boxed id: SQLite assigns it on
 * insert and updateKeyAfterInsert copies it back.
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
 * Maps AdDialog entities to the AD_DIALOG table.
 */
public class AdDialogDao extends AbstractDao<AdDialog, Long> {

    /**
     * Matches the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "AD_DIALOG";

    /**
     * A property's ordinal is its column position: ordinal n is cursor column offset + n and
     * statement slot n + 1. Only Id is the primary key, mapped to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotificationId = new Property(1, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property ExpireTime = new Property(3, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property Mute = new Property(4, boolean.class, "mute", false, "MUTE");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property TargetPackage = new Property(10, String.class, "targetPackage", false, "TARGET_PACKAGE");
        public final static Property ImpressionUrls = new Property(11, String.class, "impressionUrls", false, "IMPRESSION_URLS");
        public final static Property PendingUrl = new Property(12, String.class, "pendingUrl", false, "PENDING_URL");
        public final static Property ItemId = new Property(13, String.class, "itemId", false, "ITEM_ID");
        public final static Property NotificationTitle = new Property(14, String.class, "notificationTitle", false, "NOTIFICATION_TITLE");
        public final static Property NotificationText = new Property(15, String.class, "notificationText", false, "NOTIFICATION_TEXT");
        public final static Property NotificationImage = new Property(16, String.class, "notificationImage", false, "NOTIFICATION_IMAGE");
        public final static Property NotificationIcon = new Property(17, String.class, "notificationIcon", false, "NOTIFICATION_ICON");
        public final static Property HitsLeft = new Property(18, int.class, "hitsLeft", false, "HITS_LEFT");
    }

    /**
     * daoSession is passed on to AbstractDao together with the table config.
     */
    public AdDialogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become INTEGER NOT NULL columns and String fields become nullable TEXT;
        // the boolean is an INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_DIALOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 1: notificationId
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 3: expireTime
                "\"MUTE\" INTEGER NOT NULL ," + // 4: mute
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"TITLE\" TEXT," + // 6: title
                "\"MESSAGE\" TEXT," + // 7: message
                "\"DATE\" INTEGER NOT NULL ," + // 8: date
                "\"URL\" TEXT," + // 9: url
                "\"TARGET_PACKAGE\" TEXT," + // 10: targetPackage
                "\"IMPRESSION_URLS\" TEXT," + // 11: impressionUrls
                "\"PENDING_URL\" TEXT," + // 12: pendingUrl
                "\"ITEM_ID\" TEXT," + // 13: itemId
                "\"NOTIFICATION_TITLE\" TEXT," + // 14: notificationTitle
                "\"NOTIFICATION_TEXT\" TEXT," + // 15: notificationText
                "\"NOTIFICATION_IMAGE\" TEXT," + // 16: notificationImage
                "\"NOTIFICATION_ICON\" TEXT," + // 17: notificationIcon
                "\"HITS_LEFT\" INTEGER NOT NULL );"); // 18: hitsLeft
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_DIALOG\"");
    }

    protected final void bindValues(SQLiteStatement stmt, AdDialog entity) {
        // Wraps Android's SQLiteStatement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    protected final void bindValues(DatabaseStatement stmt, AdDialog entity) {
        // Clearing first is needed because a null field is never bound, so its slot must not keep
        // the previous entity's value; a cleared slot is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so INTEGER PRIMARY KEY AUTOINCREMENT picks the next row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotificationId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getExpireTime());
        // Written as 1 when muted and 0 otherwise; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(5, entity.getMute() ? 1L: 0L);
        stmt.bindLong(6, entity.getUnreadCount());
 
        // Each nullable string is bound only when present, at its ordinal plus one: title is
        // ordinal 6, so it goes in slot 7.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        stmt.bindLong(9, entity.getDate());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
 
        String targetPackage = entity.getTargetPackage();
        if (targetPackage != null) {
            stmt.bindString(11, targetPackage);
        }
 
        String impressionUrls = entity.getImpressionUrls();
        if (impressionUrls != null) {
            stmt.bindString(12, impressionUrls);
        }
 
        String pendingUrl = entity.getPendingUrl();
        if (pendingUrl != null) {
            stmt.bindString(13, pendingUrl);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(14, itemId);
        }
 
        String notificationTitle = entity.getNotificationTitle();
        if (notificationTitle != null) {
            stmt.bindString(15, notificationTitle);
        }
 
        String notificationText = entity.getNotificationText();
        if (notificationText != null) {
            stmt.bindString(16, notificationText);
        }
 
        String notificationImage = entity.getNotificationImage();
        if (notificationImage != null) {
            stmt.bindString(17, notificationImage);
        }
 
        String notificationIcon = entity.getNotificationIcon();
        if (notificationIcon != null) {
            stmt.bindString(18, notificationIcon);
        }
        // hitsLeft is the last slot, 19, matching ordinal 18.
        stmt.bindLong(19, entity.getHitsLeft());
    }

    public Long getKey(AdDialog entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public AdDialog readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it with the three-argument readEntity, so both read
        // paths share one mapping.
        AdDialog entity = new AdDialog();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from column offset + 0; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * After an insert, writes the SQLite row id into the entity so that later updates and deletes
     * find the row, and returns the same id as the key.
     */
    protected final Long updateKeyAfterInsert(AdDialog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AdDialog entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, and column offset + n
        // holds ordinal n.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Primitive columns are declared NOT NULL, so they are read without a null check.
        entity.setNotificationId(cursor.getInt(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setExpireTime(cursor.getLong(offset + 3));
        // For example, a stored 1 reads back as mute true and a stored 0 as false.
        entity.setMute(cursor.getShort(offset + 4) != 0);
        entity.setUnreadCount(cursor.getInt(offset + 5));
        // Text columns are checked for NULL and mapped to null, the reverse of the skipped bind in
        // bindValues.
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetPackage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImpressionUrls(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPendingUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setItemId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNotificationTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNotificationText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNotificationImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNotificationIcon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The last column, offset + 18, matches slot 19 in bindValues.
        entity.setHitsLeft(cursor.getInt(offset + 18));
    }

    @Override
    public boolean hasKey(AdDialog entity) {
        // A non-null id means the entity carries a key, as set by updateKeyAfterInsert or
        // readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on this table.
        return true;
    }
}

/*
 * Converts SpecialContact objects to and from rows of the SPECIAL_CONTACT table for greenDAO's
 * AbstractDao. On write, a bindValues overload clears the statement and binds the fields to
 * parameters 1 to 14. On read, readEntity either builds a new entity or refills an existing one
 * from cursor columns offset+0 to offset+13. After an insert, updateKeyAfterInsert copies the
 * generated row id into the entity, and attachEntity gives each attached entity the session this
 * DAO was built with.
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
 * Maps SpecialContact entities to the SPECIAL_CONTACT table. The column order in Properties,
 * createTable, both bindValues overloads and readEntity must stay the same; reordering one alone shifts
 * every value into the wrong field.
 */
public class SpecialContactDao extends AbstractDao<SpecialContact, Long> {

    public static final String TABLENAME = "SPECIAL_CONTACT";
    /**
     * Session passed to the constructor and handed to each entity in attachEntity; set once and
     * not reassigned here.
     */
    private DaoSession daoSession;


    /**
     * Each Property's first argument is its column position. readEntity reads it at offset plus
     * that number and bindValues binds it at that number plus one, so Sound (9) is column offset+9
     * and parameter 10. The true flag marks _id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UnreadActionCount = new Property(2, int.class, "unreadActionCount", false, "UNREAD_ACTION_COUNT");
        public final static Property OnlineAction = new Property(3, boolean.class, "onlineAction", false, "ONLINE_ACTION");
        public final static Property ReadAction = new Property(4, boolean.class, "readAction", false, "READ_ACTION");
        public final static Property SendAction = new Property(5, boolean.class, "sendAction", false, "SEND_ACTION");
        public final static Property ChangePictureAction = new Property(6, boolean.class, "changePictureAction", false, "CHANGE_PICTURE_ACTION");
        public final static Property NotificationEnable = new Property(7, boolean.class, "notificationEnable", false, "NOTIFICATION_ENABLE");
        public final static Property ChannelId = new Property(8, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Sound = new Property(9, String.class, "sound", false, "SOUND");
        public final static Property SoundPath = new Property(10, String.class, "soundPath", false, "SOUND_PATH");
        public final static Property Vibrate = new Property(11, int.class, "vibrate", false, "VIBRATE");
        public final static Property Priority = new Property(12, int.class, "priority", false, "PRIORITY");
        public final static Property Led = new Property(13, int.class, "led", false, "LED");
    }


    /**
     * Keeps its own reference to the session besides passing it to the superclass, because
     * attachEntity needs it.
     */
    public SpecialContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table alone; with false,
        // SQLite rejects the statement if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL INTEGER columns, and only the three String fields are
        // nullable TEXT, matching the isNull checks in readEntity. AUTOINCREMENT keeps SQLite from
        // reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"UNREAD_ACTION_COUNT\" INTEGER NOT NULL ," + // 2: unreadActionCount
                "\"ONLINE_ACTION\" INTEGER NOT NULL ," + // 3: onlineAction
                "\"READ_ACTION\" INTEGER NOT NULL ," + // 4: readAction
                "\"SEND_ACTION\" INTEGER NOT NULL ," + // 5: sendAction
                "\"CHANGE_PICTURE_ACTION\" INTEGER NOT NULL ," + // 6: changePictureAction
                "\"NOTIFICATION_ENABLE\" INTEGER NOT NULL ," + // 7: notificationEnable
                "\"CHANNEL_ID\" TEXT," + // 8: channelId
                "\"SOUND\" TEXT," + // 9: sound
                "\"SOUND_PATH\" TEXT," + // 10: soundPath
                "\"VIBRATE\" INTEGER NOT NULL ," + // 11: vibrate
                "\"PRIORITY\" INTEGER NOT NULL ," + // 12: priority
                "\"LED\" INTEGER NOT NULL );"); // 13: led
    }


    protected final void bindValues(SQLiteStatement stmt, SpecialContact entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // cannot keep a value bound for a previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getUnreadActionCount());
        // Booleans are stored as 1 or 0, and readEntity reads any nonzero value back as true.
        stmt.bindLong(4, entity.getOnlineAction() ? 1L: 0L);
        stmt.bindLong(5, entity.getReadAction() ? 1L: 0L);
        stmt.bindLong(6, entity.getSendAction() ? 1L: 0L);
        stmt.bindLong(7, entity.getChangePictureAction() ? 1L: 0L);
        stmt.bindLong(8, entity.getNotificationEnable() ? 1L: 0L);
 
        // Null strings are left unbound and so stored as NULL; readEntity turns them back into
        // null, not an empty string.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
 
        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(10, sound);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(11, soundPath);
        }
        // The int fields widen to long for binding; readEntity reads them back with getInt.
        stmt.bindLong(12, entity.getVibrate());
        stmt.bindLong(13, entity.getPriority());
        stmt.bindLong(14, entity.getLed());
    }

    /**
     * Same parameter numbers and null handling as the SQLiteStatement overload, for greenDAO's
     * DatabaseStatement type; any change must be made in both.
     */
    protected final void bindValues(DatabaseStatement stmt, SpecialContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getUnreadActionCount());
        stmt.bindLong(4, entity.getOnlineAction() ? 1L: 0L);
        stmt.bindLong(5, entity.getReadAction() ? 1L: 0L);
        stmt.bindLong(6, entity.getSendAction() ? 1L: 0L);
        stmt.bindLong(7, entity.getChangePictureAction() ? 1L: 0L);
        stmt.bindLong(8, entity.getNotificationEnable() ? 1L: 0L);
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
 
        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(10, sound);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(11, soundPath);
        }
        stmt.bindLong(12, entity.getVibrate());
        stmt.bindLong(13, entity.getPriority());
        stmt.bindLong(14, entity.getLed());
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    public Long getKey(SpecialContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Runs the superclass attach first, then gives the entity this DAO's session.
     */
    protected final void attachEntity(SpecialContact entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * Builds a new entity from one row. offset is the index of the _id column, so the row can
     * start later in a wider cursor; for example, offset 5 reads userId from column 6 and led from
     * column 18.
     */
    @Override
    public SpecialContact readEntity(Cursor cursor, int offset) {
        SpecialContact entity = new SpecialContact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // unreadActionCount
            cursor.getShort(offset + 3) != 0, // onlineAction
            cursor.getShort(offset + 4) != 0, // readAction
            cursor.getShort(offset + 5) != 0, // sendAction
            cursor.getShort(offset + 6) != 0, // changePictureAction
            cursor.getShort(offset + 7) != 0, // notificationEnable
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channelId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sound
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // soundPath
            cursor.getInt(offset + 11), // vibrate
            cursor.getInt(offset + 12), // priority
            cursor.getInt(offset + 13) // led
        );
        return entity;
    }
     
    /**
     * Copies the row id from the insert into the entity, so hasKey and getKey then see it, and
     * returns the same value boxed.
     */
    protected final Long updateKeyAfterInsert(SpecialContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    /**
     * Reads only the _id column at offset, giving null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Overwrites every field of an existing entity from the row, including resetting id to null
     * when _id is NULL. It uses the same column positions as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SpecialContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setUnreadActionCount(cursor.getInt(offset + 2));
        entity.setOnlineAction(cursor.getShort(offset + 3) != 0);
        entity.setReadAction(cursor.getShort(offset + 4) != 0);
        entity.setSendAction(cursor.getShort(offset + 5) != 0);
        entity.setChangePictureAction(cursor.getShort(offset + 6) != 0);
        entity.setNotificationEnable(cursor.getShort(offset + 7) != 0);
        entity.setChannelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSound(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSoundPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVibrate(cursor.getInt(offset + 11));
        entity.setPriority(cursor.getInt(offset + 12));
        entity.setLed(cursor.getInt(offset + 13));
    }

    /**
     * Dereferences the entity, so unlike getKey it expects a non-null argument; it is true once an
     * id is set by insert or load.
     */
    @Override
    public boolean hasKey(SpecialContact entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Implements the Room database for the single crash_reports table. Room calls createOpenHelper
 * while building the database. Its version-1 delegate creates the table, its unique event_id index
 * and Room's master table on first creation. It checks an existing file's schema against the
 * expected columns and index, and passes create, open and destructive-migration events on to
 * registered callbacks. getCrashReportDao lazily creates one DAO per database instance.
 * clearAllTables deletes every row and then compacts the file.
 */
package com.moloco.sdk.internal.error.crash.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays

@Suppress("UNCHECKED_CAST")
internal class CrashReportDb_Impl() : CrashReportDb() {

    /**
     * Volatile, so that the unlocked read in getCrashReportDao sees a DAO that was fully published
     * under the lock.
     */
    @Volatile
    private var _crashReportDao: CrashReportDao? = null

    /**
     * Only crash_reports is tracked, with no shadow tables or views, so observers hear only about
     * changes to that table.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "crash_reports")

    public override fun clearAllTables() {
        // Throws if called on the main thread, because the delete, checkpoint and VACUUM can
        // block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // Going through RoomDatabase's transaction methods, rather than the raw connection's,
            // keeps Room's invalidation tracking in step with the delete.
            super.beginTransaction()
            db.execSQL("DELETE FROM `crash_reports`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even when the delete failed. A full WAL checkpoint moves the changes into the
            // main file before VACUUM. The cursor is closed at once because only the side effect
            // matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is
            // still open, for example when this is called from inside another transaction.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's argument is the schema version. The two hash strings after the delegate
        // are what RoomOpenHelper checks against the value stored in room_master_table when it
        // opens an existing file.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            public override fun createAllTables(connection: SupportSQLiteDatabase) {
                // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `crash_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` TEXT NOT NULL, `report_json` TEXT NOT NULL, `crash_app_version` TEXT NOT NULL, `reporting_url` TEXT NOT NULL, `crash_timestamp_ms` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `not_before_ms` INTEGER NOT NULL, `created_at_ms` INTEGER NOT NULL)")
                // Inserting a second row with an event_id already present violates this unique
                // index.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crash_reports_event_id` ON `crash_reports` (`event_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This stored hash must equal the identity hash passed to RoomOpenHelper below.
                // Otherwise later opens treat the schema as changed.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547f3eceacee21c07afe841edb491b6d')")
            }

            // Called when Room discards data instead of migrating. Each registered callback is
            // told after the table is dropped.
            public override fun dropAllTables(connection: SupportSQLiteDatabase) {
                connection.execSQL("DROP TABLE IF EXISTS `crash_reports`")
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        val callback: RoomDatabase.Callback = mCallbacks!!.get(i)
                        callback.onDestructiveMigration(connection)
                    }
                }
            }

            // Runs only when the database file is first created, after createAllTables.
            public override fun onCreate(connection: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        val callback: RoomDatabase.Callback = mCallbacks!!.get(i)
                        callback.onCreate(connection)
                    }
                }
            }

            public override fun onOpen(connection: SupportSQLiteDatabase) {
                // The connection must be stored and the invalidation tracker set up before
                // callbacks run, so that callbacks which query find a working database.
                mDatabase = connection
                internalInitInvalidationTracker(connection)
                if (mCallbacks != null) {
                    for (i in mCallbacks!!.indices) {
                        val callback: RoomDatabase.Callback = mCallbacks!!.get(i)
                        callback.onOpen(connection)
                    }
                }
            }

            public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SupportSQLiteDatabase) {}

            // Describes the expected table and compares it with what SQLite reports. Any
            // difference in a column's type, nullability or primary-key position, or in the index,
            // fails validation with both descriptions in the message.
            public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsCrashReports: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                // Arguments are name, type, not-null, primary-key position and default value.
                // Position is 1 only for id and 0 for every other column.
                _columnsCrashReports.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsCrashReports.put("event_id", TableInfo.Column("event_id", "TEXT", true, 0, null, 1))
                _columnsCrashReports.put("report_json", TableInfo.Column("report_json", "TEXT", true, 0, null, 1))
                _columnsCrashReports.put("crash_app_version", TableInfo.Column("crash_app_version", "TEXT", true, 0, null, 1))
                _columnsCrashReports.put("reporting_url", TableInfo.Column("reporting_url", "TEXT", true, 0, null, 1))
                _columnsCrashReports.put("crash_timestamp_ms", TableInfo.Column("crash_timestamp_ms", "INTEGER", true, 0, null, 1))
                _columnsCrashReports.put("attempt_count", TableInfo.Column("attempt_count", "INTEGER", true, 0, null, 1))
                _columnsCrashReports.put("not_before_ms", TableInfo.Column("not_before_ms", "INTEGER", true, 0, null, 1))
                _columnsCrashReports.put("created_at_ms", TableInfo.Column("created_at_ms", "INTEGER", true, 0, null, 1))
                val _foreignKeysCrashReports: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCrashReports: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // Must match the CREATE UNIQUE INDEX above: unique, on event_id, ascending.
                _indicesCrashReports.add(TableInfo.Index("index_crash_reports_event_id", true, Arrays.asList("event_id"), Arrays.asList("ASC")))
                val _infoCrashReports: TableInfo = TableInfo("crash_reports", _columnsCrashReports, _foreignKeysCrashReports, _indicesCrashReports)
                val _existingCrashReports: TableInfo = TableInfo.read(connection, "crash_reports")
                if (!_infoCrashReports.equals(_existingCrashReports)) {
                    return RoomOpenHelper.ValidationResult(false, "crash_reports(com.moloco.sdk.internal.error.crash.data.local.CrashReportEntity).\n Expected:\n" + _infoCrashReports + "\n" + " Found:\n" + _existingCrashReports)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "547f3eceacee21c07afe841edb491b6d", "985845ad8db718101749b9b7ff800353")
        // The two false flags keep the file in the normal database directory and do not allow data
        // loss when recovering from a failed open.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * This schema declares no auto-migrations and no migration specs.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _specsSet
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // Tells Room which type converters the DAO needs, so it can check they were supplied when
        // the database is built.
        _typeConvertersMap.put(CrashReportDao::class.java, CrashReportDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getCrashReportDao(): CrashReportDao {
        val dao: CrashReportDao?
        if (_crashReportDao != null) {
            dao = _crashReportDao
        } else {
            // Double-checked creation. The field is re-read under the database's lock so that
            // callers racing past the unlocked check share one DAO.
            synchronized(this) {
                if (_crashReportDao == null) {
                    _crashReportDao = CrashReportDao_Impl(this)
                }
                dao = _crashReportDao
            }
        }
        return dao!!
    }
}

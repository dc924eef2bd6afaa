/*
 * Provides one process-wide Room database for crash reports. getInstance builds it lazily from the
 * application context, so a passed Activity is not retained. It uses double-checked locking on a
 * volatile field so that concurrent first callers all receive the same database.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

internal abstract class CrashReportDb : RoomDatabase() {
    abstract fun getCrashReportDao(): CrashReportDao

    companion object {
        private const val DATABASE_NAME = "moloco-crash-reports-db"

        @Volatile
        private var instance: CrashReportDb? = null

        fun getInstance(context: Context): CrashReportDb {
            // Fast path with no lock. The second check inside synchronized stops a thread that
            // waited on the lock from building another database.
            instance?.let { return it }

            synchronized(this) {
                instance?.let { return it }

                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    CrashReportDb::class.java,
                    DATABASE_NAME,
                )
                builder.j = true
                val db = builder.build()
                instance = db
                return db
            }
        }
    }
}

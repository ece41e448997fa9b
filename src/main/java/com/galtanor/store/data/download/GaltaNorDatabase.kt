package com.galtanor.store.data.download

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.download.DownloadMigration

/** The app's one database: the `downloads` table (schema 3), opened once per process by [get]. */
@Database(entities = [DownloadTask::class], version = 3)
@TypeConverters(DownloadConverters::class)
abstract class GaltaNorDatabase : RoomDatabase() {
    abstract fun downloadDao(): DownloadDao

    companion object {
        @Volatile private var instance: GaltaNorDatabase? = null

        fun get(context: Context): GaltaNorDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, GaltaNorDatabase::class.java, "galtanor.db")
                .addMigrations(DownloadMigration(1, 2, 0), DownloadMigration(2, 3, 1))
                .build()
                .also { instance = it }
        }
    }
}

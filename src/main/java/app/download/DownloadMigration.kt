/*
 * Room migrations that add columns to the downloads table with ALTER TABLE. Variant 0 adds method
 * and statusUrl; any other variant adds versionCode, preferredAbi, storageOnly and checksumSha256.
 * Each NOT NULL column gets a default, so existing rows stay valid.
 */
package app.download

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The variant selects which set of columns this migration adds.
class DownloadMigration(start: Int, end: Int, private val variant: Int) : Migration(start, end) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // Existing rows get GET, the same default DownloadTask gives method.
                IoUtils.addColumn(db, "method", "TEXT NOT NULL DEFAULT 'GET'")
                IoUtils.addColumn(db, "statusUrl", "TEXT")
            }
            else -> {
                IoUtils.addColumn(db, "versionCode", "TEXT")
                IoUtils.addColumn(db, "preferredAbi", "TEXT")
                IoUtils.addColumn(db, "storageOnly", "INTEGER NOT NULL DEFAULT 0")
                IoUtils.addColumn(db, "checksumSha256", "TEXT")
            }
        }
    }
}

/** The column-adding step of the migrations above. */
private object IoUtils {
    /**
     * The column name is quoted with backticks, and the definition is put in as written.
     */
    fun addColumn(db: SupportSQLiteDatabase, name: String, definition: String) =
        db.execSQL("ALTER TABLE `downloads` ADD COLUMN `$name` $definition")
}

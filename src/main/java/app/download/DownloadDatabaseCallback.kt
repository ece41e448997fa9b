/*
 * Room's open delegate for the downloads database at schema version 3. It creates the downloads
 * table and Room's master table, drops the table when asked, starts the invalidation tracker on
 * open, and removes FTS sync triggers before any migration. On validation it checks that the
 * downloads table on disk matches the expected columns. The CREATE TABLE text and the column map
 * in onValidateSchema describe the same twenty columns, so they must change together with
 * DownloadTask and the SELECT in DownloadDao.
 */
package app.download

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.galtanor.store.data.download.GaltaNorDatabase_Impl

/**
 * The first argument is the schema version; the first hash is the one written into
 * room_master_table when the tables are created.
 */
class DownloadDatabaseCallback(val database: GaltaNorDatabase_Impl) :
    RoomOpenDelegate(3, "655fe66d6f4e87aae16c578ba1df79f9", "b0361df7138aa9a2d50e78b59f5fe2d3") {

    override fun createAllTables(connection: SQLiteConnection) {
        // id is the only primary key, and the columns without NOT NULL are the nullable fields of
        // DownloadTask. storageOnly defaults to 0, so a row written without it reads as false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `artifactId` INTEGER NOT NULL, `version` TEXT NOT NULL, `type` TEXT NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `method` TEXT NOT NULL, `statusUrl` TEXT, `bytesDownloaded` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `state` TEXT NOT NULL, `error` TEXT, `localPath` TEXT, `createdAt` INTEGER NOT NULL, `versionCode` TEXT, `preferredAbi` TEXT, `storageOnly` INTEGER NOT NULL DEFAULT 0, `checksumSha256` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the row if it already exists, so creating the tables again
        // does not fail on the master table's primary key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '655fe66d6f4e87aae16c578ba1df79f9')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `downloads`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Passes the open connection to Room's invalidation tracker, which tells observers of
        // downloads when the table changes.
        database.initInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step is applied.
        dropFtsSyncTriggers(connection)
    }

    // Compares the table found on disk with the expected downloads schema.
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each column gives its name, its type, whether it is NOT NULL, its primary key position
        // and its default. Only id has position 1, and only storageOnly has a default, "0", which
        // must match the DEFAULT in the CREATE TABLE and in DownloadMigration.
        val columns = LinkedHashMap<String, TableInfo.Column>()
        columns.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columns.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null, 1))
        columns.put("appName", TableInfo.Column("appName", "TEXT", true, 0, null, 1))
        columns.put("artifactId", TableInfo.Column("artifactId", "INTEGER", true, 0, null, 1))
        columns.put("version", TableInfo.Column("version", "TEXT", true, 0, null, 1))
        columns.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        columns.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, 1))
        columns.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        columns.put("method", TableInfo.Column("method", "TEXT", true, 0, null, 1))
        columns.put("statusUrl", TableInfo.Column("statusUrl", "TEXT", false, 0, null, 1))
        columns.put("bytesDownloaded", TableInfo.Column("bytesDownloaded", "INTEGER", true, 0, null, 1))
        columns.put("totalBytes", TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1))
        columns.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
        columns.put("error", TableInfo.Column("error", "TEXT", false, 0, null, 1))
        columns.put("localPath", TableInfo.Column("localPath", "TEXT", false, 0, null, 1))
        columns.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        columns.put("versionCode", TableInfo.Column("versionCode", "TEXT", false, 0, null, 1))
        columns.put("preferredAbi", TableInfo.Column("preferredAbi", "TEXT", false, 0, null, 1))
        columns.put("storageOnly", TableInfo.Column("storageOnly", "INTEGER", true, 0, "0", 1))
        columns.put("checksumSha256", TableInfo.Column("checksumSha256", "TEXT", false, 0, null, 1))
        // The two empty sets say that no foreign keys and no indices are expected.
        val expected = TableInfo("downloads", columns, LinkedHashSet(), LinkedHashSet())
        val found = TableInfo.read(connection, "downloads")
        // On any difference the result fails and holds both descriptions, and Room treats the open
        // as failed.
        if (expected != found) {
            return RoomOpenDelegate.ValidationResult(false, "downloads(com.galtanor.store.data.download.DownloadTask).\n Expected:\n" + expected + "\n Found:\n" + found)
        }
        // The schemas match, so the result is valid and has no message.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}

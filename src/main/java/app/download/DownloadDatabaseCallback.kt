package app.download

import E1.H_2
import E1.I_2
import com.galtanor.store.data.download.GaltaNorDatabase_Impl

class DownloadDatabaseCallback(val database: GaltaNorDatabase_Impl) :
    I_2(3, "655fe66d6f4e87aae16c578ba1df79f9", "b079bd9ffc7114008bd529582a711a73") {

    /**
     * Builds the complete current schema for a fresh install; upgrades go through
     * DownloadMigration.
     */
    override fun a(connection: O1.a_2) {
        X1.u_2.C(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `artifactId` INTEGER NOT NULL, `version` TEXT NOT NULL, `type` TEXT NOT NULL, `fileName` TEXT NOT NULL, `url` TEXT NOT NULL, `method` TEXT NOT NULL, `statusUrl` TEXT, `bytesDownloaded` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `state` TEXT NOT NULL, `error` TEXT, `localPath` TEXT, `createdAt` INTEGER NOT NULL, `versionCode` TEXT, `preferredAbi` TEXT, `storageOnly` INTEGER NOT NULL DEFAULT 0, `checksumSha256` TEXT, PRIMARY KEY(`id`))")
        X1.u_2.C(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity hash written here must equal the one passed to the constructor above.
        X1.u_2.C(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '655fe66d6f4e87aae16c578ba1df79f9')")
    }

    override fun b(connection: O1.a_2) {
        X1.u_2.C(connection, "DROP TABLE IF EXISTS `downloads`")
    }

    override fun c(connection: O1.a_2) {
    }

    override fun d(connection: O1.a_2) {
        database.r(connection)
    }

    override fun e(connection: O1.a_2) {
    }

    override fun f(connection: O1.a_2) {
        a.a_2.s(connection)
    }

    // Compares the table found on disk with the expected downloads schema.
    override fun g(connection: O1.a_2): H_2 {
        val columns = LinkedHashMap<String, K1.i_2>()
        // Only id has primary-key position 1, which matches PRIMARY KEY(`id`) in the CREATE
        // statement.
        columns.put("id", K1.i_2("id", "TEXT", true, 1, null, 1))
        columns.put("packageName", K1.i_2("packageName", "TEXT", true, 0, null, 1))
        columns.put("appName", K1.i_2("appName", "TEXT", true, 0, null, 1))
        columns.put("artifactId", K1.i_2("artifactId", "INTEGER", true, 0, null, 1))
        columns.put("version", K1.i_2("version", "TEXT", true, 0, null, 1))
        columns.put("type", K1.i_2("type", "TEXT", true, 0, null, 1))
        columns.put("fileName", K1.i_2("fileName", "TEXT", true, 0, null, 1))
        columns.put("url", K1.i_2("url", "TEXT", true, 0, null, 1))
        columns.put("method", K1.i_2("method", "TEXT", true, 0, null, 1))
        columns.put("statusUrl", K1.i_2("statusUrl", "TEXT", false, 0, null, 1))
        columns.put("bytesDownloaded", K1.i_2("bytesDownloaded", "INTEGER", true, 0, null, 1))
        columns.put("totalBytes", K1.i_2("totalBytes", "INTEGER", true, 0, null, 1))
        columns.put("state", K1.i_2("state", "TEXT", true, 0, null, 1))
        columns.put("error", K1.i_2("error", "TEXT", false, 0, null, 1))
        columns.put("localPath", K1.i_2("localPath", "TEXT", false, 0, null, 1))
        columns.put("createdAt", K1.i_2("createdAt", "INTEGER", true, 0, null, 1))
        columns.put("versionCode", K1.i_2("versionCode", "TEXT", false, 0, null, 1))
        columns.put("preferredAbi", K1.i_2("preferredAbi", "TEXT", false, 0, null, 1))
        // The default "0" must match DEFAULT 0 in the CREATE and migration statements, or
        // validation fails.
        columns.put("storageOnly", K1.i_2("storageOnly", "INTEGER", true, 0, "0", 1))
        columns.put("checksumSha256", K1.i_2("checksumSha256", "TEXT", false, 0, null, 1))
        val expected = K1.l_2("downloads", columns, LinkedHashSet(), LinkedHashSet())
        val found = C3.d_2.K(connection, "downloads")
        // Any difference in column name, type, nullability, key or default between the two schemas
        // causes a mismatch.
        if (expected != found) {
            // A false result carries both schemas in its message so the difference can be seen.
            return H_2("downloads(com.galtanor.store.data.download.DownloadTask).\n Expected:\n" + expected + "\n Found:\n" + found, false)
        }
        return H_2(null, true)
    }
}

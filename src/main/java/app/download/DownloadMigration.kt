package app.download

import util.IoUtils

// The variant selects which set of columns this migration adds.
class DownloadMigration(start: Int, end: Int, private val variant: Int) : I1.a_2(start, end) {
    /**
     * Each ALTER only adds columns, so existing rows take the declared default or NULL.
     */
    override fun a(db: P1.a_2) {
        when (variant) {
            0 -> {
                IoUtils.addColumn(db, "method", "TEXT NOT NULL DEFAULT 'GET'")
                IoUtils.addColumn(db, "statusUrl", "TEXT")
            }
            else -> {
                IoUtils.addColumn(db, "versionCode", "TEXT")
                IoUtils.addColumn(db, "preferredAbi", "TEXT")
                // NOT NULL needs a default here so existing rows stay valid after the column is
                // added.
                IoUtils.addColumn(db, "storageOnly", "INTEGER NOT NULL DEFAULT 0")
                IoUtils.addColumn(db, "checksumSha256", "TEXT")
            }
        }
    }
}

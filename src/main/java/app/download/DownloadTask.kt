/*
 * A Room entity for one row of downloads, keyed by id. Its defaults give a new task the QUEUED
 * state, zero bytes, the GET method and a createdAt of the time it was built. versionCode has no
 * default, so every caller must pass it, even as null.
 */
package app.download

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
data class DownloadTask(
    @PrimaryKey val id: String,
    val packageName: String,
    val appName: String,
    val artifactId: Long,
    val version: String,
    val type: String,
    val fileName: String,
    val url: String,
    val method: String = "GET",
    val statusUrl: String? = null,
    val bytesDownloaded: Long = 0,
    val totalBytes: Long = 0,
    val state: DownloadState = DownloadState.QUEUED,
    val error: String? = null,
    val localPath: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val versionCode: String?,
    val preferredAbi: String? = null,
    val storageOnly: Boolean = false,
    val checksumSha256: String? = null,
)

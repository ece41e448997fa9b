/*
 * Room entity storing one download per row in the downloads table, keyed by id.
 * DownloadPreferences reads its state, type and createdAt to decide auto-install. A new task
 * starts QUEUED with zero bytes counted, and createdAt defaults to construction time.
 */
package com.galtanor.store.data.download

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
    val versionCode: String? = null,
    val preferredAbi: String? = null,
    val storageOnly: Boolean = false,
    val checksumSha256: String? = null
)

package com.galtanor.store.data

import app.download.DownloadState
import com.galtanor.store.data.download.GaltaNorDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Deletes a local archive, refusing paths outside storage or not matching the archive, and any
 * file an active download still uses.
 */
class RemoveDownloadsIn(
    private val scanner: ApkArchiveScanner,
) {
    // Deletes the archive and marks every download task stored at that path as cancelled.
    suspend operator fun invoke(archive: LocalArchive): Boolean = withContext(Dispatchers.IO) {
        val file = File(archive.path)
        // Fails with IllegalArgumentException rather than deleting an arbitrary or changed file.
        require(file.isInStorage(scanner.getStorageDirs()) && file.matchesArchive(archive))
        val dao = GaltaNorDatabase.get(scanner.appContext).downloadDao()
        // Paths that can't be canonicalized count as unrelated instead of failing the whole
        // removal.
        val linkedTasks = dao.observeAll().first().filter { task ->
            val localPath = task.localPath
            localPath != null &&
                runCatching { File(localPath).canonicalPath == archive.path }.getOrDefault(false)
        }
        // An archive that a running or pending download still writes to must not be deleted.
        require(
            linkedTasks.none {
                it.state in setOf(
                    DownloadState.DOWNLOADING,
                    DownloadState.RESOLVING,
                    DownloadState.QUEUED,
                    DownloadState.PAUSED,
                )
            }
        )
        // If deletion fails the tasks are left untouched and false is returned.
        if (!file.delete()) return@withContext false
        for (task in linkedTasks) {
            dao.save(task.copy(state = DownloadState.CANCELLED))
        }
        true
    }

}

/*
 * Installs an APK archive that is already in storage. It reads the archive's package info with
 * ApkArchiveScanner and passes ArtifactInstaller a DownloadTask for the local file.
 */
package com.galtanor.store.data

import app.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class RegisterDownloadedFile(
    private val scanner: ApkArchiveScanner,
) {
    suspend operator fun invoke(archive: LocalArchive) {
        withContext(Dispatchers.IO) {
            val file = File(archive.path)
            // Throws IllegalArgumentException before anything is read unless the file lies under
            // one of the scanner's storage directories and matches the given archive.
            require(file.isInStorage(scanner.getStorageDirs()) && file.matchesArchive(archive))
            val scanned = scanner.buildFileInfo(file)
            val packageName = scanned.packageName
            // A file whose package name can't be read, or is blank, is rejected the same way.
            require(!packageName.isNullOrBlank())

            // The task points at the file through localPath. getOrThrow turns a failed install
            // result into an exception for the caller.
            ArtifactInstaller(scanner.appContext).install(
                DownloadTask(
                    id = java.util.UUID.randomUUID().toString(),
                    packageName = packageName,
                    appName = scanned.name,
                    artifactId = 0,
                    version = scanned.version ?: "",
                    type = scanned.type,
                    fileName = file.name,
                    url = "",
                    bytesDownloaded = 0,
                    totalBytes = 0,
                    versionCode = scanned.versionCode,
                    localPath = file.path,
                    storageOnly = false,
                )
            ).getOrThrow()
        }
    }

}

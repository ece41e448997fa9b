/*
 * Finds and removes reclaimable local data: image caches through LocalStorageCleaner, stale
 * temporary files under the app's cache directories, and downloaded package archives that are no
 * longer needed. scan builds a JunkScan on the IO dispatcher. clean takes that scan plus the
 * user's choices, deletes the chosen items and totals freed bytes, removed objects and failures
 * into a JunkCleanResult. Temporary files are listed again at clean time, so an entry that changed
 * since the scan is counted as failed instead of deleted.
 */
package com.galtanor.store.data

import android.content.Context
import android.os.Build
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.GaltaNorDatabase
import java.io.File
import java.util.ArrayDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class LocalJunkCleaner(
    private val context: Context,
) {
    private val images = LocalStorageCleaner(context)
    private val archives = LocalArchiveStore(context)

    suspend fun scan(): JunkScan = withContext(Dispatchers.IO) {
        val temporary = temporaryFiles()
        // Active downloads come from the first value the DAO flow emits, so the check uses a
        // single snapshot.
        val activePaths = GaltaNorDatabase.get(context).downloadDao()
            .observeAll()
            .first()
            .filter { it.state in ACTIVE }
        // An archive is junk when no active download uses it and the same or a newer version is installed.
        val packages = archives.scan().filter { archive ->
            coroutineContext.ensureActive()
            if (activePaths.any { active -> ArchiveFiles.samePath(active.localPath, archive.path) }) false
            else {
                // Archives with no package name, or a version code that is not a number, are kept.
                val packageName = archive.packageName ?: return@filter false
                val archiveVersion = archive.versionCode?.toLongOrNull() ?: return@filter false
                // getPackageInfo throws when the package is not installed, and runCatching turns
                // that into false, so archives for uninstalled apps are kept. On API 28 and later
                // the long version code is compared.
                runCatching {
                    val installed = context.packageManager.getPackageInfo(packageName, 0)
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) installed.longVersionCode
                    else installed.versionCode.toLong()) >= archiveVersion
                }.getOrDefault(false)
            }
        }
        JunkScan(images.scan(), temporary, packages)
    }

    private suspend fun temporaryFiles(): List<JunkTemporaryFile> {
        // externalCacheDir may be null. Roots are made canonical so the prefix check below
        // compares resolved paths.
        val roots = listOf(context.cacheDir, context.externalCacheDir)
            .mapNotNull { it?.canonicalFile }
        val now = System.currentTimeMillis()
        val result = mutableListOf<JunkTemporaryFile>()
        val queue = ArrayDeque<File>()
        // Only top-level cache entries with these names start the walk. A matching directory is
        // walked in full.
        queue += roots.flatMap { root ->
            root.listFiles().orEmpty().filter {
                it.name == "installer" ||
                    it.name.startsWith("archive-info-") ||
                    it.name.startsWith("galtanor-temp-")
            }
        }
        while (queue.isNotEmpty()) {
            currentCoroutineContext().ensureActive()
            // Taking from the end of the deque makes the walk depth-first.
            val file = queue.removeLast()
            val canonical = runCatching { file.canonicalFile }.getOrNull() ?: continue
            // Skip links and anything that resolves outside the cache roots.
            if (file.absoluteFile != canonical || roots.none { root ->
                    canonical.path.startsWith(root.path + File.separator)
                }
            ) continue
            when {
                file.isDirectory -> queue += file.listFiles().orEmpty()
                // A lastModified of 0 means unknown, so such a file is never reported. Example: a
                // file modified 25 hours ago is 90,000,000 ms old, which is at least STALE_AGE, so
                // it is reported.
                file.isFile && file.lastModified() > 0L && now - file.lastModified() >= STALE_AGE ->
                    result += JunkTemporaryFile(file.path, file.length(), file.lastModified())
            }
        }
        return result
    }

    suspend fun clean(
        scan: JunkScan,
        cache: Boolean,
        temporary: Boolean,
        selectedPaths: Set<String>,
        details: Boolean = false,
    ): JunkCleanResult = withContext(Dispatchers.IO) {
        var bytes = 0L
        var objects = 0
        var failed = 0
        if (cache) {
            bytes += images.cleanImages()
        }
        if (details) {
            bytes += images.cleanDetails()
        }
        if (temporary) {
            val current = temporaryFiles().associateBy { it.path }
            scan.temporary.forEach { item ->
                currentCoroutineContext().ensureActive()
                // The scanned item must equal the current entry for its path. If it does not, or
                // delete fails, it counts as failed.
                if (current[item.path] == item && File(item.path).delete()) {
                    bytes += item.bytes
                    objects += 1
                } else {
                    failed += 1
                }
            }
        }
        // Archives are deleted only when their path was selected, whatever the cache and temporary
        // flags are.
        scan.packages.filter { it.path in selectedPaths }.forEach { item ->
            currentCoroutineContext().ensureActive()
            // An exception from delete counts as a failure.
            if (runCatching { archives.delete(item) }.getOrDefault(false)) {
                bytes += item.bytes
                objects += 1
            } else failed += 1
        }
        JunkCleanResult(bytes, objects, failed)
    }

    companion object {
        private val ACTIVE = setOf(
            DownloadState.DOWNLOADING,
            DownloadState.RESOLVING,
            DownloadState.PAUSED,
            DownloadState.QUEUED,
        )
        /**
         * One day in milliseconds: 86,400,000.
         */
        const val STALE_AGE = 24L * 60L * 60L * 1000L
    }
}

/*
 * Collects cleanup candidates on the Default dispatcher and switches to IO only for the disk
 * scans. First it takes the stale cache files from the manager's scan. Next it keeps downloaded
 * archives that no active task points at and that are already covered by an installed version.
 * Last it loads the storage figures, and all three go into one request.
 */
package com.galtanor.store.data

import android.os.Build
import com.galtanor.store.data.download.GaltaNorDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

internal class CacheCandidateFilter(val manager: CacheManager)

/**
 * Builds a [CleanupRequest]: the current storage figures, the stale cache
 * files, and the downloaded APKs that no active download uses and whose
 * version (or a newer one) is already installed.
 */
internal suspend fun CacheCandidateFilter.filterCandidates(): CleanupRequest =
    withContext(Dispatchers.Default) {
        val stale = manager.findStaleFiles()
        /**
         * `first()` takes a single snapshot of the task list, so tasks that start after this point
         * are not considered.
         */
        val active = GaltaNorDatabase.get(manager.context).downloadDao().observeAll()
            .first().filter { it.state in CacheManager.ACTIVE }
        val files = withContext(Dispatchers.IO) { manager.store.findDownloadsIn { true } }
            .filter { file ->
                currentCoroutineContext().ensureActive()
                // A file stays a candidate only if no active task's local path canonicalizes to
                // that file's path; a path that cannot be canonicalized counts as no match.
                active.none { task -> task.localPath?.let { runCatching { File(it).canonicalPath == file.path }.getOrDefault(false) } == true }
            }
            .mapNotNull { file ->
                val pkg = file.packageName ?: return@mapNotNull null
                // Archives with no package name or a non-numeric version code are dropped.
                val version = file.versionCode?.toLongOrNull() ?: return@mapNotNull null
                val installed = runCatching {
                    val info = manager.context.packageManager.getPackageInfo(pkg, 0)
                    val installedVersion =
                        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
                    // For example, archive version 40 with installed version 42 gives true, so the
                    // file is a candidate, while archive version 45 gives false; if the package is
                    // not installed, the lookup throws and the result defaults to false.
                    version <= installedVersion
                }.getOrDefault(false)
                file.takeIf { installed }
            }
        /**
         * Storage figures are read last, after the candidate scan has finished.
         */
        val stats = withContext(Dispatchers.IO) { StorageStatsLoader(manager.storage).load() }
        CleanupRequest(stats, stale, files)
    }

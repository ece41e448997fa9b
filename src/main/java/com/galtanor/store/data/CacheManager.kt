/*
 * Walks the app's internal and external cache directories for temporary entries that have aged
 * past a day, and passes deletion to CacheCleanup on the IO dispatcher. The same stale scan serves
 * both to build a request and to recheck entries during cleanup. ACTIVE lists the download states
 * whose archives must not be offered for deletion.
 */
package com.galtanor.store.data

import android.content.Context
import app.download.DownloadState
import app.navigation.StorageProbe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayDeque

/**
 * Measures and prunes the app's cache files and finished downloads.
 */
class CacheManager(internal val context: Context) {
    internal val storage = StorageProbe(context)
    internal val store = ApkArchiveScanner(context)

    internal suspend fun findStaleFiles(): List<StaleFile> {
        // Roots are canonicalized so the prefix test below compares canonical paths; a missing
        // external cache directory is dropped.
        val roots = listOfNotNull(context.cacheDir, context.externalCacheDir)
            .map { it.canonicalFile }
        val send = mutableListOf<StaleFile>()
        val now = System.currentTimeMillis()

        val stack = ArrayDeque<File>()
        for (root in roots) {
            root.listFiles()?.forEach {
                // Only top-level entries with these names seed the walk, so other cache contents
                // are never visited.
                if (it.name == "installer" ||
                    it.name.startsWith("archive-info-") ||
                    it.name.startsWith("galtanor-temp-")
                ) {
                    stack.add(it)
                }
            }
        }

        while (stack.isNotEmpty()) {
            currentCoroutineContext().ensureActive()
            val file = stack.removeLast()
            val canonical = runCatching { file.canonicalFile }.getOrNull() ?: continue
            // Skip links: only entries whose absolute path is already canonical.
            if (file.absoluteFile != canonical) continue
            for (r in roots) {
                // Appending the separator keeps a sibling such as "cache2" from matching root
                // "cache"; an entry under no root is skipped.
                if (canonical.path.startsWith(r.path + File.separator)) {
                    if (file.isDirectory) {
                        file.listFiles()?.forEach(stack::add)
                        // Directories are expanded and never reported themselves.
                        break
                    }
                    // The threshold is 24 hours in milliseconds: a file modified 25 hours ago
                    // qualifies and one modified 23 hours ago does not; an unknown mtime of 0 is
                    // excluded.
                    if (file.isFile && file.lastModified() > 0 &&
                        now - file.lastModified() >= 86_400_000L
                    ) {
                        send += StaleFile(file.path, file.length(), file.lastModified())
                    }
                    break
                }
            }
        }
        return send
    }

    suspend fun cleanUp(
        request: CleanupRequest, measureFirst: Boolean, includeStale: Boolean,
        keepPaths: Set<String>, cleanCatalog: Boolean,
    ): CleanupResult = withContext(Dispatchers.IO) {
        CacheCleanup(measureFirst, this@CacheManager, cleanCatalog, includeStale, request, keepPaths).run()
    }

    companion object {
        /**
         * CacheCandidateFilter excludes archives belonging to tasks in any of these states.
         */
        val ACTIVE = setOf(
            DownloadState.DOWNLOADING,
            DownloadState.RESOLVING,
            DownloadState.PAUSED,
            DownloadState.QUEUED,
        )
    }
}

package com.galtanor.store.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Options for one cleanup pass; run() reads them all once and never changes them.
 */
internal class CacheCleanup(
    val measureFirst: Boolean,
    val cacheManager: CacheManager,
    val cleanCatalog: Boolean,
    val includeStale: Boolean,
    val request: CleanupRequest,
    val keepPaths: Set<String>,
)

/**
 * The deletion pass. Deletes the stale cache files and the selected
 * downloads of [CacheCleanup.request] and tallies the outcome.
 *
 * Every delete failure is counted but never thrown; the [CleanupResult]
 * reports the tally.
 */
internal suspend fun CacheCleanup.run(): CleanupResult {
    val probe = cacheManager.storage
    /**
     * The count starts with whatever clearCache() returns when measureFirst is set, and at zero
     * otherwise.
     */
    var freedBytes = if (measureFirst) withContext(Dispatchers.IO) { probe.clearCache() } else 0L

    if (cleanCatalog) {
        freedBytes += LocalStorageCleaner(probe.context).cleanDetails()
    }

    var deleted = 0
    var failed = 0

    if (includeStale) {
        // Only delete a file whose fresh scan entry (path, size, mtime) still
        // matches the request, so a file recreated at the same path since the
        // scan is left alone.
        val freshByPath = cacheManager.findStaleFiles().associateBy { it.path }
        for (stale in request.staleFiles) {
            // Cancellation is checked between files: a cancelled pass throws and returns no tally,
            // and files already deleted stay deleted.
            currentCoroutineContext().ensureActive()
            if (freshByPath[stale.path] == stale &&
                java.io.File(stale.path).delete()
            ) {
                // Adds the size recorded by the scan; the file is not measured again.
                freedBytes += stale.bytes
                deleted++
            } else {
                failed++
            }
        }
    }
    /**
     * Only request files whose path is in keepPaths are deleted. Any other request file is left
     * alone and counted in neither tally.
     */
    for (file in request.files.filter { it.path in keepPaths }) {
        currentCoroutineContext().ensureActive()
        // A delete that fails or throws counts as one failed file.
        val deletedFile = try {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                cacheManager.store.deleteDownloadsIn(file)
            }
        } catch (_: Throwable) {
            false
        }
        if (deletedFile) {
            freedBytes += file.bytes
            deleted++
        } else {
            failed++
        }
    }

    return CleanupResult(deleted, failed, freedBytes)
}

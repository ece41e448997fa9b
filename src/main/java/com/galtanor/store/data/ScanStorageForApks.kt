/*
 * Walks each storage directory the scanner reports, depth-first, and builds a LocalArchive for
 * each non-directory file that isInStorage accepts. It reports the running count through
 * onProgress and returns the archives sorted by name.
 */
package com.galtanor.store.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File

class ScanStorageForApks(
    private val scanner: ApkArchiveScanner,
    private val onProgress: (Int) -> Unit,
) {
    suspend operator fun invoke(): List<LocalArchive> = withContext(Dispatchers.IO) {
        val results = mutableMapOf<String, LocalArchive>()
        val scanned = mutableSetOf<String>()
        val storageDirs = scanner.getStorageDirs()
        // The deque is used as a stack, so the walk is depth-first. ensureActive lets cancellation
        // stop it between entries.
        val queue = ArrayDeque<File>().apply { addAll(storageDirs) }
        while (queue.isNotEmpty()) {
            coroutineContext.ensureActive()
            val file = queue.removeLast()
            // Skip links and paths already visited.
            val canonical = runCatching { file.canonicalFile }.getOrNull()
            // A path is skipped if it fails to resolve, if its canonical form differs from its
            // absolute form (as with a symbolic link), or if it was already visited, so link loops
            // can't repeat the walk.
            if (canonical == null || canonical != file.absoluteFile || !scanned.add(canonical.path)) continue
            if (file.isDirectory) {
                // Inside an Android folder below a storage root, "data" and "obb" are left out:
                // root/Android/media is queued, but root/Android/data is not. A directory that
                // can't be listed yields null and adds nothing.
                if (file.name == "Android" && file !in storageDirs) {
                    file.listFiles()?.filter { it.name != "data" && it.name != "obb" }?.let { queue.addAll(it) }
                } else {
                    file.listFiles()?.let { queue.addAll(it) }
                }
            } else if (file.isInStorage(storageDirs)) {
                // Results are keyed by path, so each file is counted once, and the progress value
                // is the number of archives found so far.
                results[file.path] = scanner.buildFileInfo(file)
                onProgress(results.size)
            }
        }
        results.values.sortedWith(compareBy<LocalArchive> { it.name })
    }
}

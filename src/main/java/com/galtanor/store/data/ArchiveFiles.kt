/*
 * Checks that an archive file lies under given storage roots, has an apk or xapk extension, and
 * still matches its recorded size and timestamp.
 */
package com.galtanor.store.data

import java.io.File
import java.util.Locale

object ArchiveFiles {
    fun samePath(path: String?, canonical: String): Boolean = path != null && runCatching { File(path).canonicalPath == canonical }.getOrDefault(false)

    fun allowed(file: File, roots: List<File>): Boolean = runCatching {
        val canonical = file.canonicalFile
        // Requiring absoluteFile to equal canonicalFile rejects paths reached through symlinks or
        // dot segments, and the trailing separator stops root /data from matching /data2.
        file.absoluteFile == canonical && canonical.isFile && roots.any { canonical.path.startsWith(it.canonicalPath + File.separator) } && canonical.extension.lowercase(Locale.ROOT) in setOf("apk", "xapk")
    }.getOrDefault(false)

    /**
     * Compares only length and modification time, not content.
     */
    fun unchanged(file: File, item: LocalArchive): Boolean = file.length() == item.bytes && file.lastModified() == item.modified
}

internal fun File.isInStorage(roots: List<File>): Boolean = ArchiveFiles.allowed(this, roots)

internal fun File.matchesArchive(archive: LocalArchive): Boolean = ArchiveFiles.unchanged(this, archive)

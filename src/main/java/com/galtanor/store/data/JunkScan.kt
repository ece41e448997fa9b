/*
 * Scan result bundling storage info, temporary files and local package archives.
 */
package com.galtanor.store.data

data class JunkScan(val storage: StorageInfo, val temporary: List<JunkTemporaryFile>, val packages: List<LocalArchive>) {
    val temporaryBytes: Long get() = temporary.sumOf { it.bytes }
}

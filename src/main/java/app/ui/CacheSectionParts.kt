/*
 * Reads scan results under older names, returning each StorageSnapshot, JunkScan or
 * JunkTemporaryFile property unchanged.
 */
package app.ui

import com.galtanor.store.data.JunkScan
import com.galtanor.store.data.JunkTemporaryFile
import com.galtanor.store.data.StorageSnapshot

/** The older names [CacheSectionContent] reads the scan result by. */
internal val StorageSnapshot.imageCacheBytes: Long get() = cache

/**
 * The app cache figure is the detail cache.
 */
internal val StorageSnapshot.appCacheBytes: Long get() = detailCache

internal val JunkScan.temporaryFiles: List<JunkTemporaryFile> get() = temporary

internal val JunkTemporaryFile.sizeBytes: Long get() = bytes

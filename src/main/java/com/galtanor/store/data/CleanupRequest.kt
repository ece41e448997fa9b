package com.galtanor.store.data

/**
 * What one cleanup pass may remove: the storage figures, stale cache files and downloaded archives.
 */
data class CleanupRequest(val stats: StorageStats, val staleFiles: List<StaleFile>, val files: List<LocalArchive>)

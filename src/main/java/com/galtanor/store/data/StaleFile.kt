package com.galtanor.store.data

/**
 * A stale cache file found by a scan, with its size and modification time.
 */
data class StaleFile(val path: String, val bytes: Long, val modified: Long)

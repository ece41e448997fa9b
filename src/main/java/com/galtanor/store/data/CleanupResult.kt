package com.galtanor.store.data

/**
 * Totals of one cleanup pass: removed and failed items and the bytes freed.
 */
data class CleanupResult(val deleted: Int, val failed: Int, val freedBytes: Long)

package com.galtanor.store.data

/**
 * Sizes are plain Long counts; detailCache defaults to zero when not measured.
 */
data class StorageSnapshot(
    val total: Long,
    val free: Long,
    val cache: Long,
    val detailCache: Long = 0,
)

/** The storage figures a cleaner scan shows. */
typealias StorageInfo = StorageSnapshot

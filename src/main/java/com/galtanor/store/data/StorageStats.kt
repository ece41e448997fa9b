package com.galtanor.store.data

/**
 * Device figures of the data partition, plus the bytes held by downloaded archives and the detail
 * cache.
 */
data class StorageStats(
    val deviceTotalBytes: Long,
    val deviceAvailableBytes: Long,
    val galtaNorApkBytes: Long,
    val detailCacheBytes: Long,
)

/*
 * Combines device-wide figures for the data partition with app-specific byte counts from the
 * storage probe and the repository's detail cache into one StorageStats.
 */
package com.galtanor.store.data

import android.os.Environment
import android.os.StatFs
import app.navigation.StorageProbe
import com.galtanor.store.GaltaNorApplication

internal class StorageStatsLoader(val storage: StorageProbe)

/**
 * Gathers device and app storage figures.
 */
internal suspend fun StorageStatsLoader.load(): StorageStats {
    /**
     * StatFs on the data directory reports the internal partition's total and available bytes.
     */
    val stat = StatFs(Environment.getDataDirectory().path)
    val total = stat.totalBytes
    val avail = stat.availableBytes
    val softApks = StorageProbe.appBytes(storage)

    /**
     * Throws ClassCastException if the application context is not a GaltaNorApplication.
     */
    val app = storage.context.applicationContext as GaltaNorApplication
    val cache = app.repository.detailCache
    val meta = cache.sizeBytes()

    return StorageStats(
        deviceTotalBytes = total,
        deviceAvailableBytes = avail,
        galtaNorApkBytes = softApks,
        detailCacheBytes = meta,
    )
}

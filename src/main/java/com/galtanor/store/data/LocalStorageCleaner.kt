package com.galtanor.store.data

import android.content.Context
import android.os.Environment
import android.os.StatFs
import coil.annotation.ExperimentalCoilApi
import coil.imageLoader
import com.galtanor.store.GaltaNorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Storage figures and the two caches the cleaner can empty: Coil's image cache and the catalog
 * detail cache.
 */
@OptIn(ExperimentalCoilApi::class)
internal class LocalStorageCleaner(private val context: Context) {
    private val details get() = (context.applicationContext as GaltaNorApplication).repository.catalogDetailCache

    /** Device figures cover the data partition only, not external storage. */
    suspend fun scan(): StorageInfo = withContext(Dispatchers.IO) {
        val stat = StatFs(Environment.getDataDirectory().path)
        StorageInfo(stat.totalBytes, stat.availableBytes, imageBytes(), details.sizeBytes())
    }

    private fun imageBytes(): Long = context.imageLoader.diskCache?.size ?: 0L

    /** Empties the image disk and memory caches; returns the bytes freed, never negative. */
    suspend fun cleanImages(): Long = withContext(Dispatchers.IO) {
        val before = imageBytes()
        context.imageLoader.diskCache?.clear()
        context.imageLoader.memoryCache?.clear()
        (before - imageBytes()).coerceAtLeast(0L)
    }

    /** Empties the catalog detail cache; returns the bytes it held. */
    suspend fun cleanDetails(): Long {
        val before = details.sizeBytes()
        details.clear()
        return before
    }
}

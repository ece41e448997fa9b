package app.navigation

import android.content.Context
import com.galtanor.store.data.LocalStorageCleaner
import java.io.File

/**
 * Storage figures for the cache manager: the image cache it clears and the bytes of downloaded
 * archives.
 */
internal class StorageProbe(val context: Context) {
    suspend fun clearCache(): Long = LocalStorageCleaner(context).cleanImages()

    companion object {
        // Total of file lengths found recursively under filesDir/downloads; directories themselves
        // add nothing.
        fun appBytes(probe: StorageProbe): Long =
            File(probe.context.filesDir, "downloads").walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}

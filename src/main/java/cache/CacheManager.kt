package cache

import android.content.Context
import coil.annotation.ExperimentalCoilApi
import coil.imageLoader

/** The image cache that CacheClearJob empties. */
class CacheManager(@JvmField val context: Context) {
    /**
     * Zero when the image loader has no disk cache.
     */
    companion object {
        /** Bytes held by the image disk cache. */
        @OptIn(ExperimentalCoilApi::class)
        @JvmStatic
        fun usedBytes(manager: CacheManager): Long = manager.context.imageLoader.diskCache?.size ?: 0L
    }
}

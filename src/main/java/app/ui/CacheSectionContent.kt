/*
 * Returns lazy-item content that draws a panel of three cache toggle rows separated by dividers.
 * Each row shows a byte size taken from the latest scan, is enabled only while cacheBusy is false,
 * and writes its checked state back into its own MutableState.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtanor.store.ui.CleanupCategory as CacheToggleRow
import com.galtanor.store.ui.AmethystPanel
import app.ui.localize as localizedString
import com.galtanor.store.data.JunkScan

/**
 * The function only captures the state holders. Their values are read when the returned lambda
 * runs, so each run sees current state.
 */
fun CacheSectionContent(
    cacheScan: MutableState<JunkScan?>,
    imageMemoryCache: MutableState<Boolean>,
    cacheBusy: MutableState<Boolean>,
    appFullCache: MutableState<Boolean>,
    temporaryFileCache: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    AmethystPanel(modifier = Modifier.fillMaxWidth()) {
        CacheToggleRow(
            localizedString("image_cache"),
            localizedString("cache_notice"),
            cacheScan.value?.storage?.imageCacheBytes ?: 0L,
            imageMemoryCache.value,
            !cacheBusy.value,
            { imageMemoryCache.value = it }
        )
        HorizontalDivider()
        CacheToggleRow(
            localizedString("app_cache"),
            localizedString("app_cache_notice"),
            cacheScan.value?.storage?.appCacheBytes ?: 0L,
            appFullCache.value,
            !cacheBusy.value,
            { appFullCache.value = it }
        )
        HorizontalDivider()
        CacheToggleRow(
            localizedString("temporary_files"),
            localizedString("temporary_notice"),
            cacheScan.value?.temporaryFiles?.sumOf { it.sizeBytes } ?: 0L,
            temporaryFileCache.value,
            !cacheBusy.value,
            { temporaryFileCache.value = it }
        )
    }
}

/*
 * Renders one list item of the storage cleaner: three selectable cleanup categories (image cache,
 * app cache, temporary files) stacked in a panel with dividers between them. All state lives in
 * MutableState holders passed to the constructor, so the caller owns it. Reading them here makes
 * the item recompose when they change, and each category's toggle callback writes straight back
 * into its own selection flag.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtanor.store.data.JunkScan

class StorageCleanerListItem(
    private val scanResult: MutableState<JunkScan?>,
    private val cacheSelected: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val detailCacheSelected: MutableState<Boolean>,
    private val temporarySelected: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Each size falls back to 0L until a scan result exists, and every category is disabled
        // while busy is true, so selections cannot change while that flag is set.
        AmethystPanel(Modifier.fillMaxWidth()) {
            CleanupCategory(
                t("image_cache"),
                t("cache_notice"),
                scanResult.value?.storage?.cache ?: 0L,
                cacheSelected.value,
                !busy.value,
                { cacheSelected.value = it }
            )
            HorizontalDivider()
            CleanupCategory(
                t("app_cache"),
                t("app_cache_notice"),
                scanResult.value?.storage?.detailCache ?: 0L,
                detailCacheSelected.value,
                !busy.value,
                { detailCacheSelected.value = it }
            )
            HorizontalDivider()
            CleanupCategory(
                t("temporary_files"),
                t("temporary_notice"),
                scanResult.value?.temporaryBytes ?: 0L,
                temporarySelected.value,
                !busy.value,
                { temporarySelected.value = it }
            )
        }
    }

}

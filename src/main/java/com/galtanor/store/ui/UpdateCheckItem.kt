/*
 * Lets the list call this instance like its other items and passes repository and downloads
 * straight to UpdateCheckCard.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.download.DownloadCoordinator

// Update-check tile
class UpdateCheckItem(
    private val repository: StoreRepository,
    private val downloads: DownloadCoordinator,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        UpdateCheckCard(repository, downloads)
    }
}

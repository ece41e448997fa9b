/*
 * Runs one search request and writes its progress, results or error into the caller's Compose
 * states.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard

internal suspend fun submitSearch(
    searchState: CatalogSearchState,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    query: MutableState<String>,
    repository: StoreRepository,
    results: MutableState<List<AppCard>>,
) {
    busy.value = true
    error.value = null
    searchState.submitted = query.value.trim()
    searchState.listState.scrollToItem(0)

    // Failures are caught, leaving earlier results unchanged and showing a fixed message; busy is
    // cleared on both paths.
    runCatching { repository.api.search(query.value.trim(), repository.locale).data }
        .onSuccess { results.value = it }
        .onFailure { error.value = "Không thể tìm kiếm. Kiểm tra kết nối và thử lại." }

    busy.value = false
}

/*
 * Holds search-screen state as Compose state inside a ViewModel, covering the text, results,
 * loading and error flags, and scroll position. It contains no logic, and callers set every field
 * directly.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.galtanor.store.data.api.AppCard

internal class CatalogSearchState : ViewModel() {
    val query = mutableStateOf("")
    val listState = LazyListState()
    /**
     * Kept apart from query, which follows the text being edited.
     */
    var submitted by mutableStateOf("")
    val results = mutableStateOf<List<AppCard>>(emptyList())
    val busy = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
}

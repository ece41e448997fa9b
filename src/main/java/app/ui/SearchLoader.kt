/*
 * Runs one store search and writes its progress into caller-owned states. It turns on the loading
 * flag, clears the old error, stores the trimmed query as the draft and scrolls the list to the
 * top. It then either replaces the results or sets an error message.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard as StoreApp

suspend fun SearchLoader(
    searchState: SettingsViewModel,
    isLoading: MutableState<Boolean>,
    errorMsg: MutableState<String?>,
    query: MutableState<String>,
    repository: StoreRepository,
    results: MutableState<List<StoreApp>>
) {
    isLoading.value = true
    errorMsg.value = null

    searchState.draft.value = query.value.trim()
    searchState.selection.scrollToItem(0)

    // runCatching also catches coroutine cancellation, so the failure branch must rethrow it
    // rather than report it as a search error.
    val response = runCatching { repository.api.search(query.value.trim(), repository.resolveLanguage()).data }
    response.onSuccess { results.value = it }
    response.onFailure {
        if (it is CancellationException) throw it
        errorMsg.value = "Không thể tìm kiếm. Kiểm tra kết nối và thử lại."
    }
    isLoading.value = false
}

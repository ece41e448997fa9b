/*
 * Holds one query's paged app list as Compose state and starts page loads for it. setQuery resets
 * every field when the query changes and then requests page 1. loadNextPage launches
 * loadPageSuspend with the next page number and a snapshot of generation. That function writes
 * results back only if the snapshot still matches, so a replaced query's late response is dropped.
 * The list side checks shouldLoadMore and then calls processPending.
 */
package app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope
import androidx.compose.foundation.lazy.LazyListState as PagingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppListViewModel : ViewModel() {
  var query: String? = null
  val apps = mutableStateOf<List<AppCard>>(emptyList())
  val pageState = mutableIntStateOf(0)
  val totalPages = mutableIntStateOf(1)
  val loading = mutableStateOf(false)
  val error = mutableStateOf(false)
  val pagingState = PagingState(0, 0)
  var loadJob: Job? = null
  /**
   * Incremented on each query change; running loads compare their captured copy against it.
   */
  var generation = 0

  fun currentApps(): List<AppCard> = apps.value

  fun isLoading(): Boolean = loading.value

  fun isError(): Boolean = error.value

  fun setLoading(value: Boolean) {
    loading.value = value
  }

  fun setQuery(
    query: String?,
    onLoadNextPageCallback: suspend (Int, String) -> PagedEnvelope<AppCard>,
  ) {
    if (this.query != query) {
      generation += 1
      this.query = query
      loadJob?.cancel()
      apps.value = emptyList()
      pageState.intValue = 0
      totalPages.intValue = 1
      setLoading(false)
      error.value = false
      viewModelScope.launch { scrollToTopSuspend(this@AppListViewModel) }
    }

    // This runs even when the query is unchanged, so a repeated call loads only if no page has
    // arrived yet and no error is set.
    if (pageState.intValue == 0 && !isError()) {
      loadNextPage(onLoadNextPageCallback)
    }
  }

  fun loadNextPage(
    onLoadNextPageCallback: suspend (Int, String) -> PagedEnvelope<AppCard>,
  ) {
    if (isLoading()) {
      return
    }
    val currentPage = pageState.intValue
    val totalPageCount = totalPages.intValue
    // Page 0 means nothing is loaded yet, so the first request passes while totalPages still
    // starts at 1; at page 3 of 3 the request stops here.
    if (currentPage > 0 && currentPage >= totalPageCount) {
      return
    }
    val nextPage = currentPage + 1
    val queryString = query ?: return
    val generationSnapshot = generation
    setLoading(true)
    error.value = false
    loadJob = viewModelScope.launch {
      loadPageSuspend(onLoadNextPageCallback, nextPage, queryString, this@AppListViewModel, generationSnapshot)
    }
  }

  /** [loadNextPage] under the name the retry action and the scroll collector call. */
  fun processPending(
    onLoadNextPageCallback: suspend (Int, String) -> PagedEnvelope<AppCard>,
  ) = loadNextPage(onLoadNextPageCallback)

  /**
   * Fires from four items before the end: with 20 apps, from index 16 on, while pages remain and
   * no load or error is active.
   */
  fun shouldLoadMore(
    itemIndex: Int,
  ): Boolean = apps.value.isNotEmpty() && itemIndex >= apps.value.size - 4 && pageState.intValue < totalPages.intValue && !isLoading() && !isError()
}

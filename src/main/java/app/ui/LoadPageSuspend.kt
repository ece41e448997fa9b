/*
 * Fetches one page through the supplied loader and merges it into the view model, but only while
 * the view model's generation equals the one captured at launch. Every exit clears the loading
 * flag under that same check. Ordinary failures also set the error flag, while cancellations and
 * other throwables are rethrown.
 */
package app.ui

import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope
import kotlinx.coroutines.CancellationException

suspend fun loadPageSuspend(
  loader: suspend (Int, String) -> PagedEnvelope<AppCard>,
  page: Int,
  query: String,
  viewModel: AppListViewModel,
  generation: Int,
) {
  try {
    val result = loader.invoke(page, query)
    val vmGeneration = viewModel.generation
    if (vmGeneration == generation) {
      val meta = result.meta
      val metaPage = meta.currentPage
      // A response for a different page throws, and the generic catch below turns that into the
      // error state.
      if (metaPage == page) {
        val existing = viewModel.apps.value
        val combined = existing + result.data
        // Keep only the first card of each package.
        val filtered = combined.distinctBy { card: AppCard -> card.packageName }
        viewModel.apps.value = filtered
        viewModel.pageState.intValue = result.meta.currentPage
        // An empty page caps totalPages at the current page so shouldLoadMore stops. Otherwise
        // lastPage is raised to at least the current page: page 4 with lastPage 3 gives 4.
        viewModel.totalPages.intValue = if (result.data.isEmpty()) {
          viewModel.pageState.intValue
        } else {
          maxOf(result.meta.lastPage, viewModel.pageState.intValue)
        }
      } else {
        throw IllegalArgumentException("Unexpected pagination cursor")
      }
    }

    val primaryGeneration = viewModel.generation
    if (primaryGeneration == generation) {
      viewModel.setLoading(false)
    }
  } catch (e: CancellationException) {
    val cancelGeneration = viewModel.generation
    var statusFlag = cancelGeneration == generation
    if (statusFlag) {
      viewModel.setLoading(false)
    }
    throw e
  } catch (_: Exception) {
    val genCheck1 = viewModel.generation
    if (genCheck1 == generation) {
      viewModel.error.value = true
    }

    val genCheck2 = viewModel.generation
    if (genCheck2 == generation) {
      viewModel.setLoading(false)
    }
  } catch (e: Throwable) {
    if (viewModel.generation == generation) {
      viewModel.setLoading(false)
    }
    throw e
  }
}

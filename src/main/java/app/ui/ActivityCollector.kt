package app.ui

/**
 * Despite the name, no state is collected; the call only resets the list position.
 */
class ActivityCollector(
  private val viewModel: AppListViewModel,
) {
  suspend fun collectState() {
    // Suspends until the paging list has scrolled back to the first item.
    viewModel.pagingState.scrollToItem(0)
  }
}

/** Scrolls the paging list of [viewModel] back to its first item. */
internal suspend fun scrollToTopSuspend(viewModel: AppListViewModel) = ActivityCollector(viewModel).collectState()

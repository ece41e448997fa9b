package app.ui

import app.download.DownloadController
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope

class ReportLoader(
  private val repository: DownloadController,
  private val request: DownloadTask,
) : suspend (CoroutineScope) -> Unit {
  // LaunchJobAction launches the loader itself as the coroutine's block.
  override suspend fun invoke(scope: CoroutineScope) = load()

  /**
   * Only the task id is queued; the rest of the task object is not passed on.
   */
  suspend fun load() {
    repository.queueTask(request.id)
  }
}

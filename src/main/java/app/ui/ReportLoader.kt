package app.ui

import app.download.DownloadController
import app.download.DownloadTask

class ReportLoader(
  private val repository: DownloadController,
  private val request: DownloadTask,
) {
  /**
   * Only the task id is queued; the rest of the task object is not passed on.
   */
  suspend fun load() {
    repository.queueTask(request.id)
  }
}

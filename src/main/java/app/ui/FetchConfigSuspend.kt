package app.ui

import app.download.DownloadController
import app.download.DownloadTask

/**
 * Despite its name, this only cancels the task with the request's id.
 */
suspend fun fetchConfigSuspend(repository: DownloadController, request: DownloadTask) {
  repository.cancelTask(request.id)
}

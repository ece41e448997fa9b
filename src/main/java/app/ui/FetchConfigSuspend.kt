package app.ui

import app.download.DownloadController
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope

/**
 * Despite its name, this only cancels the task with the request's id.
 */
suspend fun fetchConfigSuspend(repository: DownloadController, request: DownloadTask) {
  repository.cancelTask(request.id)
}

/** The class form LaunchJobAction launches: the cancel above as a coroutine block. */
internal class FetchConfigSuspend(
  private val repository: DownloadController,
  private val request: DownloadTask,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = fetchConfigSuspend(repository, request)
}

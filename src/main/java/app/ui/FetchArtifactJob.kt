/*
 * Wraps a download task as a coroutine block whose only action is asking the controller to pause
 * the task with the request's id.
 */
package app.ui

import app.download.DownloadController
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope

internal class FetchArtifactJob(
    private val repository: DownloadController,
    private val request: DownloadTask
) : suspend (CoroutineScope) -> Unit {
    // LaunchJobAction launches the job itself as the coroutine's block.
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        repository.pauseTask(this.request.id)
    }
}

package app.ui

import app.download.DownloadController
import app.download.DownloadTask

private class FetchArtifactJob(
    private val repository: DownloadController,
    private val request: DownloadTask
) {
    suspend fun run() {
        // Only pauses the task with this request's id; it does not start or resume anything.
        repository.pauseTask(this.request.id)
    }
}

/*
 * Toggles a download: a paused task is queued again, any other state pauses it.
 */
package app.ui

import app.download.DownloadController
import app.download.DownloadState
import app.download.DownloadTask

suspend fun pauseResumeTask(task: DownloadTask, runner: DownloadController) {
    if (
        task.state != DownloadState.PAUSED
    ) runner.pauseTask(task.id) else runner.queueTask(task.id)
}

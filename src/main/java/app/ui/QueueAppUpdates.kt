/*
 * Queues an update for every installed app in the list while marking the whole batch as running.
 * It then reports success or failure through the message state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.download.DownloadController
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class QueueAppUpdates(
    private val installedList: ArrayList<InstalledApp>,
    private val translator: Function1<String, String>,
    private val progressState: MutableState<String?>,
    private val downloader: DownloadController,
    private val resultsState: MutableState<Map<String, UpdateResult>>,
    private val messageState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Marks the batch as running before the first item, and the finally block clears this mark
        // on every exit path.
        progressState.value = "all"
        try {
            for (app in installedList) {
                // getValue throws if an app has no stored result, which aborts the loop. Apps
                // already prepared stay prepared, and the error message is shown instead.
                val result = resultsState.value.getValue(app.packageName)
                downloader.prepareAppUpdate(app, result)
            }
            messageState.value = translator("update_queued")
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels normally rather than being
            // reported as an error.
            if (e is CancellationException) {
                throw e
            }
            messageState.value = translator("error")
        } finally {
            progressState.value = null
        }
    }
}

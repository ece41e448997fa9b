/*
 * Queues an app update through the download controller and writes an outcome message into
 * installedState.
 */
package app.ui

import app.download.DownloadController
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

suspend fun installQueued(
    installer: DownloadController,
    installed: InstalledApp,
    result: UpdateResult,
    strings: (String) -> String,
    installedState: MutableState<String?>,
    messageState: MutableState<String?>
) {
    try {
        installer.prepareAppUpdate(installed, result)
        installedState.value = strings("update_queued")
    } catch (cancelled: CancellationException) {
        // Cancellation is rethrown rather than reported; any other exception yields the error
        // text.
        throw cancelled
    } catch (_: Exception) {
        installedState.value = strings("error")
    } finally {
        // Runs on success, failure and cancellation alike, so messageState always ends up null.
        messageState.value = null
    }
}

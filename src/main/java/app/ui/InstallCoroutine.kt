/*
 * Adds a local archive through the scanner and reports the outcome as a localized status message.
 */
package app.ui

import com.galtanor.store.data.ApkArchiveScanner
import com.galtanor.store.data.LocalArchive
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

suspend fun installArchive(
    installer: ApkArchiveScanner,
    request: LocalArchive,
    strings: (String) -> String,
    statusMessage: MutableState<String?>,
    installing: MutableState<Boolean>
) {
    try {
        installer.insertFileInfo(request)
        statusMessage.value = strings("install_confirmation")
    } catch (cancelled: CancellationException) {
        // Rethrown so cancellation still stops the coroutine; the finally block still clears the
        // installing flag.
        throw cancelled
    } catch (_: Exception) {
        statusMessage.value = strings("file_error")
    } finally {
        installing.value = false
    }
}

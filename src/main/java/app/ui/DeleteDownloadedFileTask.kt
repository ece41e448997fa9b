/*
 * Deletes one downloaded archive on the IO dispatcher, then updates the shown file list and
 * message; a false result or any non-cancellation exception gives the error message, and busy is
 * set back to false in every case.
 */
package app.ui

import com.galtanor.store.data.ApkArchiveScanner
import com.galtanor.store.data.RemoveDownloadsIn
import com.galtanor.store.data.LocalArchive
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

suspend fun deleteDownloadedFileTask(
    fileStore: ApkArchiveScanner,
    file: LocalArchive,
    strings: (String) -> String,
    files: MutableState<List<LocalArchive>>,
    message: MutableState<String?>,
    busy: MutableState<Boolean?>
) {
    try {
        val deleted = withContext(Dispatchers.IO) {
            RemoveDownloadsIn(fileStore)(file)
        }
        if (deleted) {
            // Drops every entry whose path equals the deleted file's path, so duplicates of that
            // path go too.
            files.value = files.value.filter { it.path != file.path }
            message.value = strings("file_deleted")
        } else {
            message.value = strings("file_error")
        }
    } catch (cause: CancellationException) {
        // Rethrown so cancellation is not shown as a deletion error.
        throw cause
    } catch (_: Exception) {
        message.value = strings("file_error")
    } finally {
        busy.value = false
    }
}

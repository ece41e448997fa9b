/*
 * Scans for local archives through LocalArchiveStore and writes the outcome into Compose state:
 * the found list, whether shared access is available, an error message, and a running count.
 * scanArchives suspends, so it must run in a coroutine, and busy is reset to false on success, on
 * failure and on cancellation.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.LocalArchiveStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocalArchiveScan(
    private val store: LocalArchiveStore,
    private val text: (String) -> String,
    private val scope: CoroutineScope,
    private val count: MutableIntState,
    private val archives: MutableState<List<LocalArchive>>,
    private val shared: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun scanArchives() {
        try {
            // Count updates go through scope.launch, so the count is written in the scope's
            // coroutine context rather than inside the scan callback.
            archives.value = store.scan { found ->
                // The counter is only refreshed on every tenth found file.
                if (found % 10 == 0) scope.launch { count.intValue = found }
            }
            shared.value = store.hasSharedAccess()
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            message.value = text("file_error")
        } finally {
            busy.value = false
        }
    }
}

/*
 * Runs an artifact install on the IO dispatcher and reports the outcome through two Compose
 * states. Any failure other than cancellation stores the text looked up under ota_untrusted, and
 * the loading state is cleared whatever happens.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OtaCheckJob(
    private val settings: (String) -> String,
    private val context: Context,
    private val repository: DownloadTask,
    private val untrustedState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun check() {
        try {
            try {
                withContext(Dispatchers.IO) { ArtifactInstaller(context).install(repository).getOrThrow() }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops instead of being reported
                // as an untrusted result.
                throw cause
            } catch (e: Exception) {
                untrustedState.value = settings("ota_untrusted")
            }
        } finally {
            loadingState.value = false
        }
    }
}

/*
 * Runs one install of a download task on the IO dispatcher and reports back through two Compose
 * states: an error message on failure and a loading flag cleared at the end.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller as BundleInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrepareInstallJob(
    private val repository: BundleInstaller,
    private val request: DownloadTask,
    private val errorMessage: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    // InstallPermissionAction launches the job itself as the coroutine's block.
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            // install returns a Result, and only its failure case writes a message, using a fixed
            // fallback text when the exception has no message.
            withContext(Dispatchers.IO) { repository.install(request) }
                .onFailure { errorMessage.value = it.message ?: "Không thể chuẩn bị cài đặt." }
        } finally {
            // Inside finally, so loading clears on failure, a thrown exception or cancellation
            // alike.
            loading.value = false
        }
    }
}

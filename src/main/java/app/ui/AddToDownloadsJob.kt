/*
 * Asks the download controller to create one download task for the chosen artifact and writes the
 * outcome into a shared message state.
 */
package app.ui

import app.download.DownloadController
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

class AddToDownloadsJob(
    val client: DownloadController,
    val detail: AppDetail,
    val version: AppVersion,
    val artifact: Artifact,
    val onDone: () -> Unit,
    val message: MutableState<String?>,
) {
    /**
     * A failure other than cancellation only sets the retry message and leaves onDone uncalled.
     */
    suspend fun run() {
        // runCatching also catches cancellation of this coroutine, which is rethrown without the failure
        // message.
        runCatching { this.client.createDownloadTask(this.detail.packageName, this.detail.name, this.version.version, this.artifact, this.version.versionCode) }.onSuccess {
            // The confirmation is set before onDone runs, so it is already in place whatever
            // onDone does next.
            this.message.value = "Đã thêm ${this.artifact.type} vào Tải xuống."
            this.onDone()
        }.onFailure { if (it is CancellationException) throw it; this.message.value = "Không thể bắt đầu tải. Vui lòng thử lại." }
    }
}

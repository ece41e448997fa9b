/*
 * Runs a suspend preparation step and reports its outcome through Compose state: a success message
 * and the completion callback, or a failure flag and a retry message; loading is reset to null
 * whatever happens.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.api.AppVersion
import kotlin.coroutines.cancellation.CancellationException

suspend fun apkDownloadTask(
    block: suspend () -> Unit,
    appName: String,
    version: AppVersion,
    onComplete: () -> Unit,
    statusText: MutableState<String?>,
    failed: MutableState<Boolean>,
    loading: MutableState<Boolean?>
) {
    try {
        block()
        statusText.value = "Đã thêm $appName phiên bản ${version.version} vào Tải xuống."
        onComplete()
    } catch (cause: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of being reported as a failed
        // preparation.
        throw cause
    } catch (_: Exception) {
        failed.value = true
        statusText.value = "Không thể chuẩn bị tệp phiên bản này. Vui lòng thử lại."
    } finally {
        loading.value = null
    }
}

/*
 * Asks the coordinator to acquire a file of the given format for the app's latest version.
 * Progress, success or failure is reported through acquisitionMessage, and quickDownloads is
 * called only on success.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.download.DownloadCoordinator

internal suspend fun prepareDownloadFile(
    format: String,
    acquisitionMessage: MutableState<String?>,
    downloads: DownloadCoordinator,
    app: com.galtanor.store.data.api.AppDetail,
    latest: AppVersion,
    quickDownloads: () -> Unit,
    preparing: MutableState<String?>,
) {
    acquisitionMessage.value = "Đang tạo tệp $format…"
    runCatching {
        downloads.acquire(
            app.packageName,
            app.name,
            latest,
            format,
        )
    }.onSuccess {
        acquisitionMessage.value = "Đã thêm $format vào trình quản lý tải xuống."
        quickDownloads()
    }.onFailure { error ->
        acquisitionMessage.value = error.message ?: "Không thể chuẩn bị tệp $format."
    }
    // Runs after either outcome, so preparing is cleared whether acquire succeeded or threw.
    preparing.value = null
}

package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.download.DownloadCoordinator

internal suspend fun startQuickDownload(
    downloads: DownloadCoordinator,
    app: com.galtanor.store.data.api.AppDetail,
    latest: AppVersion,
    artifact: Artifact,
    quickDownloads: () -> Unit,
    acquisitionMessage: MutableState<String?>,
) {
    // Any enqueue failure is caught here, so a failed start never escapes the click coroutine;
    // it only sets the message. Cancellation of the coroutine is rethrown.
    runCatching {
        downloads.enqueue(
            app.packageName,
            app.name,
            latest.version,
            artifact,
            latest.versionCode,
        )
    }.onSuccess {
        acquisitionMessage.value = "Đã thêm ${artifact.type} vào Tải xuống."
        // Refreshes the download list only after a successful enqueue.
        quickDownloads()
    }.onFailure {
        if (it is CancellationException) throw it
        acquisitionMessage.value = "Không thể bắt đầu tải. Vui lòng thử lại."
    }
}

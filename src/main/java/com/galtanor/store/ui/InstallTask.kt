/*
 * Runs the installer's preparation for a task on the IO dispatcher and reports the outcome through
 * two Compose states.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun installTask(
    installer: ArtifactInstaller,
    task: DownloadTask,
    installError: MutableState<String?>,
    installing: MutableState<Boolean>,
) {
    try {
        val result = withContext(Dispatchers.IO) { installer.prepareInstallation(task) }
        // Only a failure result writes an error, using a fallback text when the exception has no
        // message.
        result.exceptionOrNull()?.let { throwable ->
            installError.value = throwable.message ?: "Không thể chuẩn bị cài đặt."
        }
    } finally {
        // In finally, so the flag also clears if preparation throws or the coroutine is cancelled.
        installing.value = false
    }
}

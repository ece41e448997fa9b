package com.galtanor.store.ui

import android.content.Context
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller

/**
 * Installs a finished download, ignoring any failure.
 */
internal fun installDownloadedTask(context: Context, task: DownloadTask) {
    // Any install failure is dropped here, so the caller gets no error.
    runCatching { ArtifactInstaller(context).install(task) }
}

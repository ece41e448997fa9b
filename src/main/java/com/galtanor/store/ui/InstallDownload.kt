/*
 * Runs the artifact installer on a download and turns a failed install into an exception for the
 * caller.
 */
package com.galtanor.store.ui

import android.content.Context
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller

internal suspend fun installDownload(context: Context, download: DownloadTask) {
    // getOrThrow rethrows the failure held in the Result.
    ArtifactInstaller(context).install(download).getOrThrow()
}

package com.galtanor.store.ui

import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.CoroutineScope

// Coroutine body that installs the downloaded artifact and hands back the install result.
internal fun InstallTaskAction(
    installer: ArtifactInstaller,
    task: DownloadTask
): suspend CoroutineScope.() -> Result<Unit> = {
    installer.install(task)
}

/*
 * Binds an app and one of its versions into a suspend function that, given an artifact, asks the
 * DownloadController to create a download task for it.
 */
package app.ui

import app.download.DownloadController
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact

class InstallArtifactCoroutine(
    private val controller: DownloadController,
    private val app: AppDetail,
    private val version: AppVersion,
) : suspend (Artifact) -> Unit {
    override suspend fun invoke(artifact: Artifact) {
        controller.createDownloadTask(app.packageName, app.name, version.version, artifact, version.versionCode)
    }
}

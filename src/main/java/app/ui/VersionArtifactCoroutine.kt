package app.ui

import app.download.DownloadController
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion

/** Asks the server to prepare [version] in a format it can build; the twin of [InstallArtifactCoroutine]. */
class VersionArtifactCoroutine(
    private val controller: DownloadController,
    private val app: AppDetail,
    private val version: AppVersion,
) : suspend (String) -> Unit {
    override suspend fun invoke(format: String) {
        // format is passed on as received; package and name come from the detail given at
        // construction.
        controller.acquire(app.packageName, app.name, version, format)
    }
}

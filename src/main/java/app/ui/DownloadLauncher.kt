/*
 * Returns a suspend callback that takes a companion string and enqueues its download for this
 * app's package, name and chosen version.
 */
package app.ui

import app.download.DownloadController
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion

fun DownloadLauncher(
    controller: DownloadController,
    detail: AppDetail,
    version: AppVersion
): suspend (String) -> Unit = { companion ->
    controller.enqueueCompanionDownload(detail.packageName, detail.name, version, companion)
}

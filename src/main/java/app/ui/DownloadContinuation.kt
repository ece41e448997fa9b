package app.ui

import app.download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Chạy [DownloadController.refresh] trong [scope]. */
internal fun launchRefresh(scope: CoroutineScope, controller: DownloadController) {
    // The launch returns at once; refresh runs later in scope and stops if scope is cancelled.
    scope.launch { controller.refresh() }
}

// Its caller is the Wi-Fi-only switch: the queued downloads follow the new network preference.
private suspend fun DownloadController.refresh() = applyNetworkPreference()

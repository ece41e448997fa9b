/*
 * Click handler that binds one installed app and its update result to queueInstalledAppUpdate. It
 * also passes on the coroutine scope, the shared preparing and message states, the download
 * coordinator and the string lookup.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.data.download.DownloadCoordinator

import kotlinx.coroutines.CoroutineScope

internal class QueueAppUpdate(
    private val app: InstalledApp,
    private val result: UpdateResult,
    private val scope: CoroutineScope,
    private val preparing: MutableState<String?>,
    private val downloads: DownloadCoordinator,
    private val strings: (String) -> String,
    private val message: MutableState<String?>,
) : (() -> Unit) {
    override fun invoke() {
        // Arguments are passed by name, so their order here need not match the callee's parameter
        // list.
        queueInstalledAppUpdate(
            scope = scope,
            preparing = preparing,
            downloads = downloads,
            t = strings,
            message = message,
            app = app,
            result = result,
        )
    }
}

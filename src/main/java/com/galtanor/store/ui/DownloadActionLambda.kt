/*
 * Packages a download click as a function object. Invoking it launches a coroutine in the given
 * scope, and that coroutine calls startQuickDownload with the captured app, version, artifact,
 * refresh callback and message state.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.download.DownloadCoordinator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class DownloadActionLambda(
    private val scope: CoroutineScope,
    private val coordinator: DownloadCoordinator,
    private val detail: AppDetail,
    private val version: AppVersion,
    private val artifact: Artifact,
    private val refreshDownloads: () -> Unit,
    private val message: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once and the download starts later in the scope, so the caller never
        // waits on it.
        scope.launch {
            startQuickDownload(coordinator, detail, version, artifact, refreshDownloads, message)
        }
    }
}

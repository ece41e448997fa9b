/*
 * Turns a download task into a click callback that asks the coordinator to pause it by id.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each call launches its own coroutine in the given scope and returns without waiting for the
 * pause.
 */
internal fun PauseTaskAction(
    scope: CoroutineScope,
    coordinator: DownloadCoordinator,
    task: DownloadTask
): () -> Unit = {
    scope.launch { coordinator.pause(task.id) }
}

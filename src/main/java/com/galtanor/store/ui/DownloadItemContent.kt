/*
 * Renders one download row in a lazy list. The entry at the index is cast to DownloadTask.
 * Per-task installing and error states are remembered by task id. Each row callback is an action
 * object that is rebuilt only when its inputs change, and the install action shares both states
 * with installTask.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.CoroutineScope

class DownloadItemContent(
    private val items: List<Any>,
    private val scope: CoroutineScope,
    private val coordinator: DownloadCoordinator,
    private val context: Context,
    private val installer: ArtifactInstaller,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry in items must be a DownloadTask, or this cast throws ClassCastException.
        val task = items[index] as DownloadTask
        val id = task.id
        // Keyed by id, so when a different task lands at this index the flag resets to false
        // instead of carrying over.
        val installing = remember(id) { mutableStateOf(false) }
        val id1 = task.id
        val installError = remember(id1) { mutableStateOf<String?>(null) }
        DownloadRow(
            task,
            installing.value,
            installError.value,
            remember(scope, coordinator, task) { PauseTaskAction(scope, coordinator, task) },
            remember(scope, coordinator, task) { ResumeTaskAction(scope, coordinator, task) },
            remember(scope, coordinator, task) { CancelTaskAction(scope, coordinator, task) },
            remember(context, task) { OpenTaskUrlAction(context, task) },
            remember(context, installing, installError, scope, installer, task) {
                DownloadInstallAction(context, scope, installing, installError, installer, task)
            },
        )
    }
}

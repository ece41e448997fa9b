package com.galtanor.store.ui

import android.content.Context
import com.galtanor.store.data.download.DownloadCoordinator

/**
 * Drives the live auto-install: reacts to completions while the app is in the
 * foreground.
 */
internal class AutoInstallCollectJob(
    private val downloads: DownloadCoordinator,
    private val context: Context,
) {
    /**
     * Collection suspends until the caller's scope is cancelled; each emitted task list goes
     * through the auto-install filter.
     */
    suspend fun run() { downloads.tasks.collect(AutoInstallCollector(context)) }
}

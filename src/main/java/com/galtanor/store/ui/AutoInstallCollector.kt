/*
 * Installs finished downloads automatically while the app is in the foreground, acting as the
 * collector for each new list of download tasks. Each emitted list is re-checked against the
 * current preferences. A task is installed on the IO dispatcher only if installs are allowed and
 * it could be claimed.
 */
package com.galtanor.store.ui

import android.content.Context
import android.os.Build
import com.galtanor.store.data.download.AfterDownload
import com.galtanor.store.data.download.DownloadPreferences
import com.galtanor.store.data.download.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/** Live auto-install: reacts to completions while the app is in the foreground. */
internal class AutoInstallCollector(
    private val context: Context,
) : FlowCollector<List<DownloadTask>> {
    override suspend fun emit(value: List<DownloadTask>) {
        // Preferences are read again for every emitted list, so a changed setting applies from the
        // next list on.
        val prefs = DownloadPreferences(context)
        if (prefs.afterDownload != AfterDownload.FOREGROUND) return
        value
            .filter { prefs.shouldAutoInstall(it, true) }
            .forEach { task ->
                val allowInstallers =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                        context.packageManager.canRequestPackageInstalls()
                // Only a task that could be claimed is installed.
                if (allowInstallers && prefs.claimInstallation(task.id)) {
                    withContext(Dispatchers.IO) { installDownloadedTask(context, task) }
                }
            }
    }
}

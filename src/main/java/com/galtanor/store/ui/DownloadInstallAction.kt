/*
 * Click handler that starts installing a downloaded task. If installs from unknown sources are
 * allowed, it sets the shared installing flag, clears any earlier error and launches installTask
 * in the given scope, which later records a failure and clears the flag.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DownloadInstallAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val installing: MutableState<Boolean>,
    private val installError: MutableState<String?>,
    private val installer: ArtifactInstaller,
    private val task: DownloadTask,
) : () -> Unit {
    override fun invoke() {
        // Without permission to install unknown apps, send the user to the system setting first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            // On API levels below O the check is skipped and the install path runs directly.
            context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${context.packageName}"),
                ),
            )
        } else if (!installing.value) {
            // Set before launching, so a repeat tap while the coroutine runs fails the guard above
            // and does nothing.
            installing.value = true
            installError.value = null
            scope.launch {
                installTask(installer, task, installError, installing)
            }
        }
    }
}

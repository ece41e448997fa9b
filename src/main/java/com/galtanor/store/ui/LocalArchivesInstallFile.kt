/*
 * Starts installing one archive, first sending the user to the unknown-app-sources settings screen
 * when the app lacks that right on Android 8.0 or later.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive

// Installs the file, first asking for the unknown-sources permission when it is missing.
internal class LocalArchivesInstallFile(
    private val context: Context,
    private val file: LocalArchive,
    private val unknownSources: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val install: Function1<LocalArchive, Unit>,
    private val pendingInstall: MutableState<LocalArchive?>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    // Below Android 8.0 this per-app check does not exist, so the install runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
      // The file is kept in pendingInstall before settings opens, since install is not called on
      // this path.
      pendingInstall.value = file
      unknownSources.launch(Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}")))
    } else {
      install(file)
    }
  }
}

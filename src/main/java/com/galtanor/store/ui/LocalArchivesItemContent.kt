/*
 * Draws the header of the local archive list: intro texts, an access button shown only while
 * sharedDelegate is false, a scan button, a progress line with a running count while busy, an
 * optional message and an empty-list note. All of its state comes from delegates owned by the
 * caller and is only read here. The buttons either call scan or start one of the two permission
 * launchers.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.LocalArchive

internal class LocalArchivesItemContent(private val context: Context, private val accessSettings: ManagedActivityResultLauncher<Intent, ActivityResult>, private val oldPermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, private val scan: () -> Unit, private val sharedDelegate: MutableState<Boolean>, private val busyDelegate: MutableState<Boolean>, private val countDelegate: MutableIntState, private val messageDelegate: MutableState<String?>, private val archivesDelegate: MutableState<List<LocalArchive>>) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Text(text = t("archive_intro"), style = MaterialTheme.typography.bodyMedium)
    Text(text = t("storage_scope"), modifier = Modifier.padding(top = 6.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    // Both buttons are disabled while busyDelegate is true, so no second scan or permission
    // request starts during work in progress.
    if (!sharedDelegate.value) OutlinedButton(onClick = { onArchiveAccessClick() }, modifier = Modifier.fillMaxWidth().testTag("archive-access"), enabled = !busyDelegate.value, content = { Text(t("archive_access")) })
    OutlinedButton(onClick = scan, modifier = Modifier.fillMaxWidth().testTag("archive-scan"), enabled = !busyDelegate.value, content = { Text(t("archive_scan")) })
    if (busyDelegate.value) {
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
      // The count is read from an int state, so the line redraws on each change; a count of 12
      // shows as the working text, a dot and 12.
      Text(text = t("working") + " · " + countDelegate.intValue)
    }
    val message: String? = messageDelegate.value
    if (message != null) {
      Text(text = message, modifier = Modifier.padding(vertical = 8.dp))
    }
    // The empty note waits until busy clears, so a list that is still filling during a scan is not
    // reported as empty.
    if (!busyDelegate.value && archivesDelegate.value.isEmpty()) {
      Text(text = t("no_archive_files"))
    }
  }

  // Android 11+ opens the all-files access settings (generic screen as fallback); older versions request the legacy storage permissions.
  private fun onArchiveAccessClick() {
    if (Build.VERSION.SDK_INT >= 30) {
      val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + context.packageName))
      // If launching the app-specific intent throws, the generic all-files settings screen is
      // launched instead; a failure there is not caught.
      runCatching { accessSettings.launch(intent) }.onFailure {
        accessSettings.launch(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
      }
    } else {
      // Both legacy permissions are requested together; the launcher's callback receives the
      // granted map.
      oldPermissions.launch(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))
    }
  }
}

/*
 * Builds the Install and Delete items of an archive entry's menu; each item closes the menu and
 * records the entry as a pending install or delete in state the caller holds.
 */
package app.ui

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.download.DownloadStatus
import app.download.DownloadTask
import com.galtanor.store.data.ArchiveEntry
import java.io.File

@Composable
private fun ArchiveEntryMenuItems(
  entry: ArchiveEntry,
  menuExpanded: MutableState<Boolean>,
  pendingInstall: MutableState<ArchiveEntry?>,
  archiverBusy: MutableState<Boolean>,
  downloadTasks: MutableState<List<DownloadTask>>,
  pendingDelete: MutableState<ArchiveEntry?>,
) {
  DropdownMenuItem(
    text = { Text("Install") },
    onClick = {
      menuExpanded.value = false
      pendingInstall.value = entry
    },
  )
  // Not removable while scanning or while an active download still writes to this file
  val removable = !archiverBusy.value && downloadTasks.value.none { task ->
    val outputPath = task.outputPath
    // canonicalPath can throw, and runCatching turns that into no match; the status check runs
    // only for tasks whose resolved path equals this entry's path, so a finished task on the same
    // file does not block deletion.
    outputPath != null &&
      runCatching { File(outputPath).canonicalPath == entry.path }.getOrDefault(false) &&
      setOf(DownloadStatus.DOWNLOADING, DownloadStatus.RESOLVING, DownloadStatus.PAUSED, DownloadStatus.QUEUED)
        .contains(task.status)
  }
  DropdownMenuItem(
    text = { Text("Delete") },
    onClick = {
      menuExpanded.value = false
      pendingDelete.value = entry
    },
    enabled = removable,
  )
}

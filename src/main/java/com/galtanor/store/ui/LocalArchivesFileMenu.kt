/*
 * Builds two dropdown items for one archive, properties and delete, each backed by a handler
 * object remembered per file, so it is rebuilt only when the file changes. Both handlers clear
 * expanded and then store the file in properties or deleting, states shared with the caller.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galtanor.store.data.ArchiveFiles
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask

// Context menu entries for one local archive.
internal class LocalArchivesFileMenu(
    private val file: LocalArchive,
    private val expanded: MutableState<Boolean>,
    private val properties: MutableState<LocalArchive?>,
    private val busy: MutableState<Boolean>,
    private val tasks: State<List<DownloadTask>>,
    private val deleting: MutableState<LocalArchive?>,
) {
  @Composable
  operator fun invoke(
    scope: ColumnScope,
  ) {
    DropdownMenuItem(
      text = { Text(t("properties")) },
      onClick = remember(file) { LocalArchivesOpenProperties(file, expanded, properties) },
    )
    // Deleting is blocked while a download still writes to this file.
    val enabled = !busy.value && tasks.value.none { task ->
      ArchiveFiles.samePath(task.localPath, file.path) &&
        setOf(DownloadState.DOWNLOADING, DownloadState.RESOLVING, DownloadState.PAUSED, DownloadState.QUEUED).contains(task.state)
    }
    // Stays disabled while busy is set, or while any task on the same path is queued, resolving,
    // paused or downloading; finished or other states do not block it.
    DropdownMenuItem(
      text = { Text(t("delete")) },
      onClick = remember(file) { LocalArchivesConfirmDelete(file, expanded, deleting) },
      enabled = enabled,
    )
  }
}

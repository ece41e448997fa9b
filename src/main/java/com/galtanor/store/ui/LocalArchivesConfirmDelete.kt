package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive

// Closes the menu and marks the file for deletion.
internal class LocalArchivesConfirmDelete(
    private val file: LocalArchive,
    private val expanded: MutableState<Boolean>,
    private val deleting: MutableState<LocalArchive?>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    // Only marks the file; the actual deletion is expected to wait for confirmation elsewhere.
    expanded.value = false
    deleting.value = file
  }
}

package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive

// Closes the menu and shows the properties of the file.
internal class LocalArchivesOpenProperties(
    private val file: LocalArchive,
    private val expanded: MutableState<Boolean>,
    private val properties: MutableState<LocalArchive?>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    // The menu is closed before the properties are shown, so the dropdown does not stay above the
    // dialog.
    expanded.value = false
    properties.value = file
  }
}

/*
 * Sets the shared expanded flag to true each call, usable as a no-argument callback.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

// Opens the file's context menu.
internal class LocalArchivesSetExpandedTrue(
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    expanded.value = true
  }
}

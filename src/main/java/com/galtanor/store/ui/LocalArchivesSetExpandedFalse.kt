/*
 * Wraps the expanded state so one instance can be passed as a no-argument callback.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

// Closes the file's context menu.
internal class LocalArchivesSetExpandedFalse(
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    expanded.value = false
  }
}

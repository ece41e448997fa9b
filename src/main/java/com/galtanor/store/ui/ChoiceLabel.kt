/*
 * Callable composable that returns choiceName's label text for a given choice string.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable

internal object ChoiceLabel {
  @Composable
  operator fun invoke(choice : String) : String = choiceName(
    choice = choice,
  )
}

package com.galtanor.store.ui

import androidx.compose.runtime.Composable

private object ChoiceLabel {
  @Composable
  operator fun invoke(choice : String) : String = choiceName(
    choice = choice,
  )
}

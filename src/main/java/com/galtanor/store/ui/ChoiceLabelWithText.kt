/*
 * Labels a language choice as "name · key", taking the name from mobileLanguages by key.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable

internal class ChoiceLabelWithText(
  private val text : (String) -> String,
) {
  @Composable
  operator fun invoke(choice : String) : String {
    // "auto" is labelled through text instead of the map.
    if (choice == "auto") return text("auto")
    val name = mobileLanguages[choice]
    return "$name · $choice"
  }
}

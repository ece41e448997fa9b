/*
 * Lazy-list item content that renders AmethystThemeChooser for the given theme and passes
 * onThemeChange through for theme changes.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ThemeChooserItem(
  private val theme : String,
  private val onThemeChange : (String) -> Unit,
) {
  @Composable
  operator fun invoke(lazyItemScope : LazyItemScope) {
    AmethystThemeChooser(
      theme,
      onThemeChange,
    )
  }
}

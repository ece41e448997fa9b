/*
 * Builds the device settings group: a header list item, then option rows for density and language.
 * Each row reads its current value from a MutableState. On selection, it writes the choice to that
 * state and to SharedPreferences under the matching key, "density" or "language". The UI therefore
 * recomposes with the new value at once, and the choice is kept across launches.
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class StoreSettingsGroupContent(
  private val prefs : SharedPreferences,
  private val densityState : MutableState<String>,
  private val languageState : MutableState<String>,
  private val text : (String) -> String,
) {
  @Composable
  operator fun invoke(columnScope : ColumnScope) {
    ListItem(
      headlineContent = ComposableSingletonsAccountAndSettings.deviceTitle,
      supportingContent = ComposableSingletonsAccountAndSettings.deviceDescription,
      colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
    )
    OptionRow(
      title = t("density"),
      value = densityState.value,
      items = listOf("auto", "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"),
      label = { ChoiceLabel(it) },
      // Stores the chosen density in state and preferences
      onSelect = remember(prefs) {
        { choice : String ->
          densityState.value = choice
          // apply() updates the in-memory preferences at once and writes to disk asynchronously,
          // so selection does not block the UI.
          prefs.edit().putString("density", choice).apply()
        }
      },
    )
    // Language choices are "auto" first, then every mobileLanguages key in that map's iteration
    // order.
    OptionRow(
      title = t("language"),
      value = languageState.value,
      items = listOf("auto") + mobileLanguages.keys,
      label = {
        ChoiceLabelWithText(
          text = text,
        )(it)
      },
      onSelect = remember(prefs) {
        { choice : String ->
          languageState.value = choice
          prefs.edit().putString("language", choice).apply()
        }
      },
      testId = "setting-language",
    )
  }
}

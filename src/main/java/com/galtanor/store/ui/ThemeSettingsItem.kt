/*
 * Chooses how a lazy list item shows the theme setting: the dedicated chooser when the
 * composition-local flag is true, otherwise a titled section holding ThemeChoiceSectionContent,
 * both given the same theme and callback.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtanor.store.ui.theme.LocalAmethystDesign

private class ThemeSettingsItem(
    private val theme: String,
    private val onThemeChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        if (LocalAmethystDesign.current) {
            AmethystThemeChooser(theme, onThemeChange)
        } else {
            Section("Giao diện") {
                // Passes the section's column scope through as sectionScope.
                ThemeChoiceSectionContent(theme, onThemeChange).invoke(this)
            }
        }
    }
}

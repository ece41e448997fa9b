/*
 * Draws the theme section body: a horizontally scrollable row of two filter chips, then a short
 * description of the current theme. The caller owns the theme string and receives each tap through
 * onThemeChange; nothing here holds state, so a new selection shows only after the caller passes a
 * new theme.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ThemeChoiceSectionContent(
    private val theme: String,
    private val onThemeChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(sectionScope: ColumnScope) {
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A chip is selected only on an exact match, so a theme that is neither "studio" nor
            // "orbit" leaves both unselected.
            FilterChip(theme == "studio", { onThemeChange("studio") }, label = { Text("Studio") })
            FilterChip(theme == "orbit", { onThemeChange("orbit") }, label = { Text("Orbit") })
        }
        // Any theme other than "studio" gets the Orbit text, even one with no chip.
        Text(
            text = if (theme == "studio") "Studio · nền tối, điểm nhấn xanh ngọc." else "Orbit · nền sáng, điểm nhấn xanh lá.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/*
 * Wraps the store's shared section panel, hero and version label into the pieces the detail
 * sections lay out. One Section overload runs another AppDetailSections inside the panel's column
 * with the current composer and a changed mask of 0. The other takes plain column content.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.ui.AppDetailHero
import com.galtanor.store.ui.versionLabel

/** The pieces that [AppDetailSections] lays out. */
internal val InventoryIcon: ImageVector get() = Icons.Filled.Inventory

/**
 * Goes through versionLabel, so versions read the same here as in formatDetail's rows.
 */
internal fun formatVersion(version: String): String = versionLabel(version)

/** One "label: value" row of the info table. */
@Composable
internal fun LabeledRow(label: String, value: String, composer: Composer?) {
    // SpaceBetween pushes the label to the left edge and the value to the right, across the full
    // width.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Text(value, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
internal fun AppHeader(detail: AppDetail, composer: Composer?) = AppDetailHero(detail)

/**
 * Paragraphs join with a blank line between them, so a and b become a, an empty line, then b. An
 * empty list, or paragraphs that join to an empty string, fall back to the short description.
 */
@Composable
internal fun AppDescription(detail: AppDetail, composer: Composer?) =
    Text(detail.description.joinToString("\n\n").ifEmpty { detail.shortDescription })

/** A titled panel whose body is another kind of [AppDetailSections]. */
@Composable
internal fun Section(title: String, body: AppDetailSections, composer: Composer?) =
    com.galtanor.store.ui.Section(title) { body(this, currentComposer, 0) }

@Composable
internal fun SectionCard(detail: AppDetail, composer: Composer?) =
    com.galtanor.store.ui.Section(detail.name) { Text(detail.shortDescription) }

/** A titled panel around [content]. */
@Composable
internal fun Section(title: String, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    com.galtanor.store.ui.Section(title, content)

/*
 * Renders an app's about section, titled with the app name, around its description. An empty
 * description list falls back to the muted short description. Otherwise the paragraphs are joined
 * with blank lines, clamped to five lines and given a toggle that expands or collapses them.
 * Expansion is saved per section title across recreation, while overflow is remembered per
 * description.
 */
package app.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.ui.Section

@Composable
internal fun LazyItemScope.AppDetailSection(app: AppDetail, sectionTitle: String) {
    Section("Giới thiệu về " + app.name) {
        AppDescription(app, sectionTitle)
    }
}

@Composable
private fun ColumnScope.AppDescription(app: AppDetail, sectionTitle: String) {
    // Keyed on sectionTitle, so a different title starts collapsed again.
    val isExpanded = rememberSaveable(sectionTitle) { mutableStateOf(false) }
    // Set true by onTextLayout and never reset for the same description, so the toggle stays after
    // expanding removes the overflow.
    val hasOverflow = remember(app.description) { mutableStateOf(false) }
    if (app.description.isEmpty()) {
        Text(
            text = app.shortDescription,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    } else {
        Text(
            text = app.description.joinToString("\n\n"),
            modifier = Modifier.animateContentSize(),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded.value) Int.MAX_VALUE else 5,
            onTextLayout = { if (it.hasVisualOverflow) hasOverflow.value = true },
            style = MaterialTheme.typography.bodyLarge
        )
        // Only long or clipped descriptions get the expand/collapse toggle
        if (app.description.joinToString().length > 200 || hasOverflow.value) {
            // The length test uses joinToString's default comma-space separator, so two
            // 100-character paragraphs count as 202 and show the toggle.
            TextButton(
                onClick = remember(isExpanded) { { isExpanded.value = !isExpanded.value } },
                contentPadding = PaddingValues(horizontal = 6.dp)
            ) {
                Text(
                    text = if (isExpanded.value) "Thu gọn" else "Đọc thêm +",
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

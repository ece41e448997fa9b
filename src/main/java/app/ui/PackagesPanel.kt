/*
 * Shows the total size of installed packages from the latest junk scan, together with a button
 * that opens the package review. The caller owns all state in MutableState holders. The panel only
 * reads junk and scanning, and only sets reviewPackages to true, leaving the caller to react and
 * reset it. PackagesItem reuses the same panel as a lazy list item.
 */
package app.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.ui.AmethystPanel
import com.galtanor.store.data.JunkScan

@Composable
fun ColumnScope.PackagesPanel(
    context: Context,
    junk: MutableState<JunkScan?>,
    reviewPackages: MutableState<Boolean>,
    scanning: MutableState<Boolean>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(PackagesIcon, contentDescription = null, tint = MaterialTheme.colorScheme.secondary)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(UiStrings.localize("installed_packages"), style = MaterialTheme.typography.titleMedium)
            // Sums the byte counts of the scanned packages. A missing scan or package list gives
            // 0. For example, packages of 1000 and 2500 bytes give 3500, which Formatter then
            // renders in readable units.
            val bytes = junk.value?.packages?.sumOf { it.bytes } ?: 0L
            Text(Formatter.formatFileSize(context, bytes), style = MaterialTheme.typography.bodyMedium)
        }
    }
    Text(
        UiStrings.localize("packages_notice"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // The callback only raises the flag, and whoever observes reviewPackages decides what opening
    // the review means.
    val onReview: () -> Unit = remember { { reviewPackages.value = true } }
    // Review needs a finished scan that found packages
    OutlinedButton(
        onClick = onReview,
        modifier = Modifier.fillMaxWidth().testTag("cleaner-review-packages"),
        enabled = !scanning.value && !junk.value?.packages.isNullOrEmpty(),
    ) { Text(UiStrings.localize("review_packages")) }
}

/**
 * Lazy list adapter that passes every argument unchanged to PackagesPanel, inside a full-width
 * AmethystPanel.
 */
@Composable
fun LazyItemScope.PackagesItem(
    context: Context,
    junk: MutableState<JunkScan?>,
    reviewPackages: MutableState<Boolean>,
    scanning: MutableState<Boolean>,
) {
    AmethystPanel(Modifier.fillMaxWidth()) {
        PackagesPanel(context, junk, reviewPackages, scanning)
    }
}

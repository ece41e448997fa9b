/*
 * Shows the installed-packages section of the storage cleaner: a header with the combined size of
 * all scanned packages, a notice, and a button that toggles package review. It reads caller-owned
 * MutableState holders, so it recomposes when the scan, the busy flag or the review toggle
 * changes. The button only flips showPackages and leaves showing the package list to whatever code
 * reads that flag.
 */
package com.galtanor.store.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.JunkScan

class StorageCleanerPackagesPanel(
    private val context: Context,
    private val scanResult: MutableState<JunkScan?>,
    private val showPackages: MutableState<Boolean>,
    private val busy: MutableState<Boolean>
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Inventory2,
                null,
                tint = MaterialTheme.colorScheme.secondary
            )
            // weight(1f) lets the text column take the space left beside the icon.
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                Text(t("installed_packages"), style = MaterialTheme.typography.titleMedium)

                // Total size of all installed packages
                Text(
                    Formatter.formatFileSize(
                        context,
                        scanResult.value?.packages?.sumOf { it.bytes } ?: 0L
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        val bodySmall = MaterialTheme.typography.bodySmall
        Text(
            t("packages_notice"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = bodySmall
        )
        // Enabled only when not busy and the scan has at least one package. A null scan makes the
        // safe-call chain yield null, which isNullOrEmpty treats like an empty list, so the button
        // stays disabled.
        OutlinedButton(
            { showPackages.value = !showPackages.value },
            Modifier.fillMaxWidth().testTag("cleaner-review-packages"),
            enabled = !busy.value && !scanResult.value?.packages.isNullOrEmpty()
        ) {
            Text(t("review_packages"))
        }
    }

}

/*
 * Renders a download summary: an icon header, a title, the working and ready counts, then the
 * summed size of every task in the list. The total is recomputed on each composition from the list
 * passed in.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.DownloadTask
import androidx.compose.material.icons.Icons.Filled as MailIcons
import androidx.compose.material.icons.filled.Download
import com.galtanor.store.ui.bytesLabel

/**
 * Panel summarising the download library: the working and ready counts and the total size of all
 * downloads.
 */
@Composable
private fun DownloadStatsPanel(workingCount: Int, readyCount: Int, downloads: List<DownloadTask>) {
    // Negative byte counts are clamped to zero before summing, so a task reporting -1 adds
    // nothing; for example 500, -1 and 200 give 700.
    var totalBytes = 0L
    for (dl in downloads) {
        totalBytes += dl.bytesDownloaded.coerceAtLeast(0L)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon sits beside the localized label and has no content description of its own.
        Icon(MailIcons.Download, contentDescription = null, tint = MaterialTheme.colorScheme.secondary)
        Text(
            UiStrings.localize("downloads"),
            Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    Text(
        UiStrings.localize("library"),
        Modifier.padding(top = 10.dp),
        style = MaterialTheme.typography.headlineMedium,
    )
    val working = UiStrings.localize("working")
    val ready = UiStrings.localize("ready")
    // Counts and localized labels alternate, joined by middle dots; for example 2 and 5 give "2 ·
    // <working> · 5 · <ready>".
    Text(
        "$workingCount · $working · $readyCount · $ready",
        Modifier.padding(top = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    // bytesLabel formats the clamped total computed above.
    Text(
        bytesLabel(totalBytes),
        Modifier.padding(top = 12.dp),
        style = MaterialTheme.typography.titleMedium,
    )
}

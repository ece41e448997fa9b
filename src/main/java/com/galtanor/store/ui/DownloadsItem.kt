/*
 * Renders the downloads screen header: the amethyst overview, a plain title with an activity
 * subtitle, or nothing when compact.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask

@Composable
internal fun DownloadsHeader(
    tasks: List<DownloadTask>,
    amethyst: Boolean,
    compact: Boolean,
    filter: String,
    onFilter: (String) -> Unit
) {
    // Compact mode renders nothing in either branch, and filter and onFilter only reach the
    // amethyst overview.
    if (amethyst && !compact) {
        AmethystDownloadOverview(tasks, filter, onFilter)
    } else if (!compact) {
        Text("Tệp của bạn", style = MaterialTheme.typography.headlineMedium)
        // Counts only downloading, resolving and queued tasks. For example, two downloading and
        // one queued give 3, and tasks in any other state add nothing.
        val active = tasks.count { it.state in setOf(DownloadState.DOWNLOADING, DownloadState.RESOLVING, DownloadState.QUEUED) }
        // With zero active tasks the subtitle falls back to the fixed management text.
        Text(
            if (active > 0) "$active tệp đang xử lý" else "Quản lý tải xuống và cài đặt",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
        )
    }
}

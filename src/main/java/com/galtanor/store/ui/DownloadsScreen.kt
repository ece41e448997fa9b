/*
 * Shows the download coordinator's tasks as a list that can be filtered, with one row per task.
 * DownloadsScreen collects the tasks flow and narrows it by a saved filter key ("all", "active" or
 * "ready"). The header receives the full list and reports chip taps back through a callback that
 * sets the filter. AmethystDownloadOverview counts with the same workingStates set the filter
 * uses, so each chip's count matches what it shows. DownloadRow renders one task and picks its
 * action buttons from the task's state. The caller supplies the callbacks and whether an install
 * is running.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.installer.ArtifactInstaller
import com.galtanor.store.ui.theme.LocalAmethystDesign

/**
 * PAUSED is included, so paused tasks count as working, appear under "active" and keep their
 * progress bar.
 */
private val workingStates = setOf(DownloadState.DOWNLOADING, DownloadState.RESOLVING, DownloadState.QUEUED, DownloadState.PAUSED)

/** The download manager: every task with its progress and actions; [compact] drops the header. */
@Composable
internal fun DownloadsScreen(downloads: DownloadCoordinator, compact: Boolean = false) {
    val context = LocalContext.current
    // The list is empty until the flow's first emission.
    val tasks by downloads.tasks.collectAsState(emptyList())
    val scope = rememberCoroutineScope()
    val installer = remember(context) { ArtifactInstaller(context) }
    // The filter is saveable, so it survives configuration changes.
    var filter by rememberSaveable { mutableStateOf("all") }
    // Any key other than "active" or "ready" shows every task.
    val shown = when (filter) {
        "active" -> tasks.filter { it.state in workingStates }
        "ready" -> tasks.filter { it.state == DownloadState.COMPLETED }
        else -> tasks
    }
    LazyColumn(Modifier.fillMaxSize().testTag("downloads-list"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The header gets the unfiltered tasks, so its counts cover everything even while the list
        // is filtered.
        item(key = "downloads-header") { DownloadsHeader(tasks, LocalAmethystDesign.current, compact, filter) { filter = it } }
        // Keys are task ids, so rows keep their identity when the filter or the order changes.
        items(shown.size, key = { shown[it].id }) { DownloadItemContent(shown, scope, downloads, context, installer)(this, it) }
    }
}

/** Counts of all, working and ready tasks, which double as the list's filter chips. */
@Composable
internal fun AmethystDownloadOverview(tasks: List<DownloadTask>, filter: String, onFilter: (String) -> Unit) {
    // Take the states DOWNLOADING, PAUSED, COMPLETED and FAILED. They give working 2 and ready 1
    // out of a total of 4, because FAILED counts only in the total.
    val working = tasks.count { it.state in workingStates }
    val ready = tasks.count { it.state == DownloadState.COMPLETED }
    Text(t("downloads"), style = MaterialTheme.typography.headlineMedium)
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // These keys are the same strings DownloadsScreen matches when it filters.
        listOf("all" to "${t("total")} (${tasks.size})", "active" to "${t("working")} ($working)", "ready" to "${t("ready")} ($ready)").forEach { (key, label) ->
            FilterChip(filter == key, { onFilter(key) }, { Text(label) }, Modifier.testTag("downloads-filter-$key"), shape = RoundedCornerShape(20.dp))
        }
    }
}

/** One task: name, state and progress, then the actions its state allows. */
@Composable
internal fun DownloadRow(
    task: DownloadTask,
    installing: Boolean,
    installError: String?,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onCancel: () -> Unit,
    onOpen: () -> Unit,
    onInstall: () -> Unit,
) {
    AmethystPanel(Modifier.testTag("download-${task.id}")) {
        Text("${task.appName} · ${versionLabel(task.version)} · ${task.type}", style = MaterialTheme.typography.titleSmall)
        // Without a positive total, only the downloaded amount is shown.
        val size = if (task.totalBytes > 0) "${bytesLabel(task.bytesDownloaded)} / ${bytesLabel(task.totalBytes)}" else bytesLabel(task.bytesDownloaded)
        Text("${task.state.name.lowercase()} · $size", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // The bar appears only for working states with a known total. The ratio is clamped, so 30
        // bytes of a stated 20 shows a full bar.
        if (task.state in workingStates && task.totalBytes > 0) LinearProgressIndicator({ (task.bytesDownloaded.toFloat() / task.totalBytes).coerceIn(0f, 1f) }, Modifier.fillMaxWidth())
        (installError ?: task.error)?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            when (task.state) {
                DownloadState.DOWNLOADING, DownloadState.QUEUED, DownloadState.RESOLVING -> TextButton(onPause, Modifier.testTag("download-pause-${task.id}")) { Text(t("pause")) }
                DownloadState.PAUSED, DownloadState.FAILED -> TextButton(onResume, Modifier.testTag("download-resume-${task.id}")) { Text(t("resume")) }
                // While an install runs, the button is disabled and its label switches to the
                // working text.
                DownloadState.COMPLETED -> TextButton(onInstall, Modifier.testTag("download-install-${task.id}"), enabled = !installing) { Text(t(if (installing) "working" else "install_now")) }
                // The URL is cut to one line. A weight without fill lets it shrink, so the cancel
                // button still fits in the row.
                DownloadState.EXTERNAL_REQUIRED -> TextButton(onOpen, Modifier.weight(1f, fill = false).testTag("download-open-${task.id}")) { Text(task.url, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                DownloadState.CANCELLED -> Unit
            }
            // Cancel is offered in every state except cancelled and completed, including failed
            // and external-required.
            if (task.state != DownloadState.CANCELLED && task.state != DownloadState.COMPLETED) TextButton(onCancel, Modifier.testTag("download-cancel-${task.id}")) { Text(t("cancel")) }
        }
    }
}

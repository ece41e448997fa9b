package com.galtanor.store.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Installed apps with their update state: update one or all, ignore, restore ignored, open detail. */
@Composable
internal fun InstalledAppsScreen(nav: NavHostController, repository: StoreRepository, downloads: DownloadCoordinator) {
    val text = translator()
    val scope = rememberCoroutineScope()
    val store = repository.installedUpdates
    val apps by store.apps.collectAsState()
    val results = store.results.collectAsState()
    val busy by store.busy.collectAsState()
    val failed by store.failed.collectAsState()
    val tasks by downloads.tasks.collectAsState(emptyList())
    val preparing = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val choicesRevision = remember { mutableIntStateOf(0) }
    LaunchedEffect(store) { store.check() }
    val updates = remember(apps, results.value, choicesRevision.intValue) {
        apps.filter { app -> results.value[app.packageName]?.let { it.updateAvailable && !store.ignored(it) } == true }
    }
    LazyColumn(Modifier.fillMaxSize().testTag("installed-list"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item(key = "installed-header") {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(t("installed_apps"), style = MaterialTheme.typography.headlineMedium)
                if (busy) LinearProgressIndicator(Modifier.fillMaxWidth())
                if (failed) AmethystErrorText(t("error"))
                InstalledAppsItemContent(updates, scope, downloads, results, text, store, preparing, message, choicesRevision)(this@item)
                message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            }
        }
        items(apps.size, key = { apps[it].packageName }) { index ->
            val app = apps[index]
            val result = results.value[app.packageName]?.takeIf { it.updateAvailable && !store.ignored(it) }
            val queued = tasks.any { it.packageName == app.packageName && it.state != DownloadState.CANCELLED && it.state != DownloadState.FAILED }
            AmethystPanel(Modifier.clickable(onClick = NavigateToAppDetail(nav, app)).testTag("installed-${app.packageName}")) {
                Text(app.label, style = MaterialTheme.typography.titleSmall)
                Text(listOfNotNull(app.versionName, result?.latestVersion?.let { "→ $it" }).joinToString(" "), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                if (result != null) Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedButton(
                        onClick = remember(app, result) { QueueAppUpdate(app, result, scope, preparing, downloads, text, message) },
                        enabled = result.canDownload && !queued && preparing.value == null,
                        modifier = Modifier.testTag("installed-update-${app.packageName}"),
                    ) { QueuedButtonLabel(queued)(this) }
                    TextButton(onClick = IgnoreUpdate(store, result, choicesRevision), modifier = Modifier.testTag("installed-ignore-${app.packageName}")) { Text(t("ignore_update")) }
                }
            }
        }
    }
}

/** Queues the update of one app; the shared [preparing] lets one preparation run at a time. */
internal fun queueInstalledAppUpdate(
    scope: CoroutineScope,
    preparing: MutableState<String?>,
    downloads: DownloadCoordinator,
    t: (String) -> String,
    message: MutableState<String?>,
    app: InstalledApp,
    result: UpdateResult,
) {
    if (preparing.value != null) return
    preparing.value = app.packageName
    scope.launch {
        runCatching { downloads.prepareAppUpdate(app, result) }
            .onSuccess { message.value = "${app.label} · ${t("downloads")}" }
            .onFailure { message.value = t(mobileErrorKey(it)) }
        preparing.value = null
    }
}

/** Queues every given update in turn; failures are counted into one message. */
internal suspend fun queueUpdates(
    apps: List<InstalledApp>,
    t: (String) -> String,
    preparing: MutableState<String?>,
    downloads: DownloadCoordinator,
    results: State<Map<String, UpdateResult>>,
    message: MutableState<String?>,
) {
    preparing.value = "all"
    val failures = apps.count { app -> results.value[app.packageName]?.let { runCatching { downloads.prepareAppUpdate(app, it) }.isFailure } ?: true }
    message.value = if (failures == 0) "${apps.size} · ${t("downloads")}" else "${t("error")} ($failures)"
    preparing.value = null
}

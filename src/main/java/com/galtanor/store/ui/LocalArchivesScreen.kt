package com.galtanor.store.ui

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.LocalArchiveStore
import com.galtanor.store.data.download.DownloadCoordinator
import kotlinx.coroutines.launch

/** APK / XAPK files on the device: access, scan, list (20 until "show all"), install, delete, properties. */
@Composable
internal fun LocalArchivesScreen(downloads: DownloadCoordinator) {
    val context = LocalContext.current
    val text = translator()
    val scope = rememberCoroutineScope()
    val store = remember(context) { LocalArchiveStore(context) }
    val archives = remember { mutableStateOf<List<LocalArchive>>(emptyList()) }
    val shared = remember { mutableStateOf(store.hasSharedAccess()) }
    val busy = remember { mutableStateOf(false) }
    val count = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf<String?>(null) }
    val all = remember { mutableStateOf(false) }
    val properties = remember { mutableStateOf<LocalArchive?>(null) }
    val deleting = remember { mutableStateOf<LocalArchive?>(null) }
    val pendingInstall = remember { mutableStateOf<LocalArchive?>(null) }
    val tasks = downloads.tasks.collectAsState(emptyList())
    val scanner = remember(store) { LocalArchiveScan(store, text, scope, count, archives, shared, message, busy) }
    val scan = {
        if (!busy.value) {
            busy.value = true
            count.intValue = 0
            message.value = null
            scope.launch { scanner.scanArchives() }
        }
    }
    val install: (LocalArchive) -> Unit = { file ->
        busy.value = true
        scope.launch {
            runCatching { store.install(file) }.onFailure { message.value = text("file_error") }
            busy.value = false
        }
    }
    val accessSettings = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { shared.value = store.hasSharedAccess(); scan() }
    val oldPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { shared.value = store.hasSharedAccess(); scan() }
    val unknownSources = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val file = pendingInstall.value
        pendingInstall.value = null
        if (file != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls())) install(file)
    }
    LaunchedEffect(store) { scan() }
    val shown = if (all.value) archives.value else archives.value.take(20)
    LazyColumn(Modifier.fillMaxSize().testTag("archive-list"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item(key = "archive-header") {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                LocalArchivesItemContent(context, accessSettings, oldPermissions, scan, shared, busy, count, message, archives)(this@item)
            }
        }
        items(shown.size, key = { shown[it].path }) { LocalArchiveItem(shown, context, unknownSources, install, properties, busy, tasks, deleting, pendingInstall)(this, it) }
        if (shown.size < archives.value.size) item(key = "archive-show-all") { ShowAllItem(all, archives) }
    }
    properties.value?.let { file ->
        AlertDialog(
            onDismissRequest = { properties.value = null },
            confirmButton = { TextButton({ properties.value = null }) { Text(t("cancel")) } },
            title = { Text(t("properties")) },
            text = {
                Column(Modifier.testTag("archive-properties")) {
                    listOfNotNull(file.name, file.packageName, file.version?.let { "${versionLabel(it)} (${file.versionCode})" }, "${file.type} · ${bytesLabel(file.bytes)}", file.path)
                        .forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            },
        )
    }
    deleting.value?.let { file ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text(t("delete")) },
            text = { Text(file.name) },
            confirmButton = {
                TextButton({
                    deleting.value = null
                    busy.value = true
                    scope.launch {
                        if (runCatching { store.delete(file) }.getOrDefault(false)) archives.value = archives.value - file else message.value = text("file_error")
                        busy.value = false
                    }
                }, Modifier.testTag("archive-delete-confirm")) { Text(t("delete")) }
            },
            dismissButton = { TextButton({ deleting.value = null }) { Text(t("cancel")) } },
        )
    }
}

@Composable
internal fun ArchiveVersionAndSize(version: String?, bytes: Long) {
    Text(listOfNotNull(version?.let(::versionLabel), bytesLabel(bytes)).joinToString(" · "), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** The archive row's menu icon and install label. */
internal object LocalStorageScreensLambdas {
    val propertiesIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert, contentDescription = t("properties")) }
    val installNowLabel: @Composable () -> Unit = { Text(t("install_now")) }
}

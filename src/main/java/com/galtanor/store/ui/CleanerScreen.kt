package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.JunkScan
import com.galtanor.store.data.LocalJunkCleaner
import com.galtanor.store.data.StorageInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Storage cleaner: scan, choose categories and package files, clean after confirming, open system storage. */
@Composable
internal fun CleanerScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val cleaner = remember(context) { LocalJunkCleaner(context) }
    val listState = rememberLazyListState()
    val scanResult = remember { mutableStateOf<JunkScan?>(null) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    val cleaned = remember { mutableStateOf<Long?>(null) }
    val skipped = remember { mutableIntStateOf(0) }
    val cacheSelected = remember { mutableStateOf(true) }
    val detailCacheSelected = remember { mutableStateOf(false) }
    val temporarySelected = remember { mutableStateOf(true) }
    val selectedPackages = remember { mutableStateOf(emptySet<String>()) }
    val showPackages = remember { mutableStateOf(false) }
    val confirm = remember { mutableStateOf(false) }
    val scan = remember(scope, cleaner) { RescanStorage(scope, busy, scanResult, cleaner, error, cleaned) }
    LaunchedEffect(cleaner) { scan() }
    val result = scanResult.value
    val packages = result?.packages.orEmpty()
    val total = if (result == null) 0L else (if (cacheSelected.value) result.storage.cache else 0L) +
        (if (detailCacheSelected.value) result.storage.detailCache else 0L) +
        (if (temporarySelected.value) result.temporaryBytes else 0L) +
        packages.filter { it.path in selectedPackages.value }.sumOf { it.bytes }
    LazyColumn(Modifier.fillMaxSize().testTag("cleaner-list"), state = listState, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item(key = "cleaner-summary") { StorageCleanerItemContent(context, total, scanResult, busy, cleaned, skipped) }
        item(key = "cleaner-categories") { with(StorageCleanerListItem(scanResult, cacheSelected, busy, detailCacheSelected, temporarySelected)) { invoke() } }
        item(key = "cleaner-packages") { StorageCleanerPanel(this, context, scanResult, showPackages, busy) }
        if (showPackages.value) items(packages.size, key = { packages[it].path }) { index ->
            val file = packages[index]
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(file.path in selectedPackages.value, packageSelectionChange(file, selectedPackages), enabled = !busy.value)
                Text("${file.name} · ${bytesLabel(file.bytes)}", style = MaterialTheme.typography.bodySmall)
            }
        }
        item(key = "cleaner-buttons") { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { CleanerButtons(this@item, total, scan, context, confirm, busy, error) } }
        if (error.value) item(key = "cleaner-error") { AmethystErrorText(t("error")) }
    }
    if (confirm.value) AlertDialog(
        onDismissRequest = { confirm.value = false },
        title = { Text(t("clean_junk_files")) },
        text = { Text(t("system_confirm")) },
        confirmButton = {
            TextButton({
                confirm.value = false
                busy.value = true
                error.value = false
                scope.launch { runJunkClean(cleaner, listState, scanResult, cacheSelected, temporarySelected, selectedPackages, detailCacheSelected, cleaned, skipped, error, busy) }
            }, Modifier.testTag("cleaner-confirm")) { Text(t("clean_junk_files")) }
        },
        dismissButton = { TextButton({ confirm.value = false }) { Text(t("cancel")) } },
    )
}

/** Scans again: busy while it runs, the error flag on failure, and the last cleanup result cleared. */
internal fun rescanStorage(scope: CoroutineScope, busy: MutableState<Boolean>, scanResult: MutableState<JunkScan?>, cleaner: LocalJunkCleaner, error: MutableState<Boolean>, cleaned: MutableState<Long?>) {
    if (busy.value) return
    busy.value = true
    error.value = false
    cleaned.value = null
    scope.launch {
        try {
            scanResult.value = cleaner.scan()
        } catch (failure: CancellationException) {
            throw failure
        } catch (_: Exception) {
            error.value = true
        } finally {
            busy.value = false
        }
    }
}

/** Used and free space of the device. */
@Composable
internal fun StorageUsage(storage: StorageInfo) {
    val used = (storage.total - storage.free).coerceAtLeast(0)
    LinearProgressIndicator({ if (storage.total > 0) used.toFloat() / storage.total else 0f }, Modifier.fillMaxWidth())
    Text("${t("free_space")} ${bytesLabel(storage.free)} · ${t("total")} ${bytesLabel(storage.total)}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** One cleanable category with its size and a checkbox. */
@Composable
internal fun CleanupCategory(title: String, notice: String, bytes: Long, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("$title · ${bytesLabel(bytes)}", style = MaterialTheme.typography.titleSmall)
            Text(notice, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Checkbox(checked, onChange, Modifier.testTag("cleaner-category-$title"), enabled = enabled)
    }
}

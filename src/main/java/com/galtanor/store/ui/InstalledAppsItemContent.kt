/*
 * Renders the bulk actions above the installed-apps list: an update-all button and a button that
 * restores ignored updates. The update-all button appears only when at least one app's check
 * result permits a download, and it is disabled while the shared preparing state holds a value.
 * Its click launches a coroutine in the given scope that passes the downloadable apps to
 * queueUpdates. Restoring increments the shared revision counter so UI that depends on the store's
 * choices reads them again.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.galtanor.store.data.InstalledUpdates
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.data.download.DownloadCoordinator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InstalledAppsItemContent(
    private val updates: List<InstalledApp>,
    private val scope: CoroutineScope,
    private val downloads: DownloadCoordinator,
    private val results: State<Map<String, UpdateResult>>,
    private val strings: (String) -> String,
    private val store: InstalledUpdates,
    private val preparing: MutableState<String?>,
    private val message: MutableState<String?>,
    private val choicesRevision: MutableIntState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Only updates whose check result allows a download can be queued in bulk.
        val downloadableUpdates = updates.filter { app -> results.value[app.packageName]?.canDownload == true }
        // With no downloadable apps, for example when every result is missing or has canDownload
        // false, the button is left out entirely rather than shown disabled.
        if (downloadableUpdates.isNotEmpty()) {
            OutlinedButton(
                onClick = {
                    scope.launch {
                        // The click lambda captures the list built at composition, so it queues
                        // the apps that were downloadable when the button was last composed.
                        queueUpdates(downloadableUpdates, t = strings, preparing = preparing, downloads = downloads, results = results, message = message)
                    }
                },
                enabled = preparing.value == null,
                modifier = Modifier.fillMaxWidth().testTag("installed-update-all"),
            ) { Text(strings("manual_update_all")) }
        }
        TextButton(
            onClick = {
                store.restoreIgnored()
                choicesRevision.value += 1
            },
            modifier = Modifier.testTag("installed-restore"),
        ) { Text(strings("restore_ignored_updates")) }
    }
}

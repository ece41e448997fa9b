/*
 * Renders the downloads settings group: a Wi-Fi-only switch, an after-download policy picker, a
 * note and a download-path row. Each control updates its MutableState, which drives what is shown,
 * and writes the same value into DownloadPreferences. The Wi-Fi switch then has
 * DownloadCoordinator reapply the network preference on the supplied coroutine scope. Choosing
 * ALWAYS may request the notification permission through the supplied launcher, whose result is
 * delivered wherever that launcher was registered. The path row only raises folderOpen, so opening
 * a folder picker depends on code that observes that state.
 */
package com.galtanor.store.ui

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.download.AfterDownload
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// "Downloads" group of the store settings list: Wi-Fi only, after-download policy and download path.
internal class DownloadsMenuGroupItem(
    private val options: DownloadPreferences,
    private val notifications: ManagedActivityResultLauncher<String, Boolean>,
    private val text: (String) -> String,
    private val scope: CoroutineScope,
    private val downloads: DownloadCoordinator,
    private val wifi: MutableState<Boolean>,
    private val policy: MutableState<AfterDownload>,
    private val directory: MutableState<String?>,
    private val folderOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MenuGroup(t("downloads")) {
            ListItem(
                headlineContent = { Text(t("wifi_only")) },
                leadingContent = { Icon(Icons.Default.Wifi, contentDescription = null) },
                trailingContent = {
            Switch(
                checked = wifi.value,
                onCheckedChange = remember(options, scope, downloads) {
                    { value: Boolean ->
                        wifi.value = value
                        options.wifiOnly = value
                        // This is launched on the supplied scope only after options.wifiOnly is
                        // written, so the coordinator is called once the new value is stored, and
                        // the click handler does not wait for it.
                        scope.launch {
                            downloads.applyNetworkPreference()
                        }
                    }
                },
                modifier = Modifier.testTag("wifi-only"),
            )
                },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
            )
            // The items are AfterDownload entry names, and valueOf maps a name back to its entry.
            // The label turns ALWAYS into text("always"), FOREGROUND into text("foreground") and
            // every other entry into text("never").
            OptionRow(
                title = t("after_download"),
                value = policy.value.name,
                items = AfterDownload.entries.map { it.name },
                label = { value -> text(when (AfterDownload.valueOf(value)) { AfterDownload.ALWAYS -> "always"; AfterDownload.FOREGROUND -> "foreground"; else -> "never" }) },
                testId = "setting-after-download",
                onSelect = remember(options, notifications) {
                    { value: String ->
                        policy.value = AfterDownload.valueOf(value)
                        options.afterDownload = policy.value
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // devices skip the request; FOREGROUND and the other policies never
                        // trigger it.
                        if (policy.value == AfterDownload.ALWAYS && Build.VERSION.SDK_INT >= 33) {
                            notifications.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                },
            )
            Text(
                text = t("system_confirm"),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The subtitle shows the URI-decoded last path segment of the stored directory, so
            // "tree/My%20Apps" shows "My Apps"; with no directory stored it falls back to
            // text("app_storage").
            MenuRow(
                title = t("download_path"),
                subtitle = directory.value?.let { Uri.decode(it.substringAfterLast('/')) }
                    ?: text("app_storage"),
                icon = Icons.Default.Folder,
                tag = "setting-download-path",
                onClick = remember { { folderOpen.value = true } },
            )
        }
    }
}

/*
 * Builds a library menu group for a lazy list, with rows that navigate the held controller to the
 * downloads, installed and archives routes. The downloads row reads the task list state, so its
 * subtitle recomposes whenever the tasks change.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask

internal class MeLibraryItem(
    private val text: (String) -> String,
    private val nav: NavHostController,
    private val tasks: State<List<DownloadTask>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MenuGroup(t("library")) {
            // The subtitle counts only tasks in COMPLETED state; for example three tasks with two
            // completed give "2 · " followed by the translated "ready" text.
            MenuRow(
                t("downloads"),
                "${tasks.value.count { it.state == DownloadState.COMPLETED }} · ${text("ready")}",
                Icons.Default.Download,
                "me-downloads"
            ) { nav.navigate("downloads") }
            // A faint divider, inset 16dp horizontally and drawn in the outline variant color at
            // 35% opacity, separates the downloads row from the rest.
            HorizontalDivider(
                Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f)
            )
            MenuRow(t("installed_apps"), icon = Icons.Default.Apps, tag = "me-installed") { nav.navigate("installed") }
            MenuRow("APK / XAPK", icon = Icons.Default.FolderOpen, tag = "me-archives") { nav.navigate("archives") }
        }
    }
}

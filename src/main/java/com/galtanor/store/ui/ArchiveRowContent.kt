/*
 * Renders one local archive entry inside a column: a row with an icon, the name above its version
 * and size, an overflow menu and an install button, then the file name on its own line. All state
 * is passed in by the caller. This code sets only the menu's open flag. The other holders go
 * unchanged to the menu items and the install handler. The same holders are read when the row
 * recomposes, such as busy for the button's enabled state.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.download.DownloadTask
import java.io.File

/** Archive row body: icon, name with version and size, overflow menu, install button, then the file name. */
@Composable
internal fun ColumnScope.ArchiveRowContent(
    file: LocalArchive,
    context: Context,
    unknownSources: ManagedActivityResultLauncher<Intent, ActivityResult>,
    install: (LocalArchive) -> Unit,
    expanded: MutableState<Boolean>,
    props: MutableState<LocalArchive?>,
    busy: MutableState<Boolean>,
    tasks: State<List<DownloadTask>>,
    deleting: MutableState<LocalArchive?>,
    pendingInstall: MutableState<LocalArchive?>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Default.Android,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.secondary,
        )
        // weight(1f) gives this text column the width left after the icon, menu and button are
        // measured, so a long name takes less room rather than pushing the button off the row.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(file.name, style = MaterialTheme.typography.titleSmall)
            // Version and byte count appear under the name as a second line.
            ArchiveVersionAndSize(file.version, file.bytes)
        }
        Box(contentAlignment = Alignment.TopStart) {
            // Test tags use file.path.hashCode(), so they are tied to the path; two rows whose
            // paths hash alike would get the same tag.
            IconButton(
                onClick = { expanded.value = true },
                modifier = Modifier.testTag("archive-menu-${file.path.hashCode()}"),
            ) {
                LocalStorageScreensLambdas.propertiesIcon()
            }
            // Tapping the icon sets expanded to true and dismissing sets it to false, so the
            // caller's holder alone decides whether the menu shows.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // The value returned by LocalArchivesFileMenu is invoked with the menu's own
                // scope, so the items it builds are placed inside this DropdownMenu.
                LocalArchivesFileMenu(file, expanded, props, busy, tasks, deleting)(this)
            }
        }
        // The handler is kept across recompositions and rebuilt only when context, file,
        // unknownSources or install changes. pendingInstall is not a key, so the holder captured
        // at that time is used.
        val onInstallClick =
            remember(context, file, unknownSources, install) {
                LocalArchivesInstallFile(
                    context,
                    file,
                    unknownSources,
                    install,
                    pendingInstall,
                )
            }
        // The button is disabled while busy is true or the archive has no packageName. For
        // example, busy false with packageName null still gives a disabled button.
        FilledTonalButton(
            onClick = onInstallClick,
            modifier = Modifier.testTag("archive-install-${file.path.hashCode()}"),
            enabled = !busy.value && file.packageName != null,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        ) {
            LocalStorageScreensLambdas.installNowLabel()
        }
    }
    // File.name keeps only the last path segment, so "/storage/x/app.apk" shows as "app.apk".
    val physicalFileName = File(file.path).name
    Text(
        text = physicalFileName,
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag("archive-filename-${file.path.hashCode()}"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

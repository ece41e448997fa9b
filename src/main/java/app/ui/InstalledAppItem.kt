/*
 * Renders one installed app: its icon, a tappable block with label, version and package that opens
 * the app's details page, then update controls driven by an optional UpdateResult. The update
 * button appears only when an update exists, can be downloaded and the updater has not recorded
 * that version. The ignore button appears whenever an update exists. Status lines are built from
 * localization keys formed from the result's status and sourceStatus strings. Click handlers are
 * wrapped in remember, so a new handler is built only when the listed keys change.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galtanor.store.data.RefreshController
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import app.download.DownloadController
import kotlinx.coroutines.CoroutineScope
import app.ui2.AppIconImage
import com.galtanor.store.ui.QueueAppUpdate as UpdateCheckAction

@Composable
fun InstalledAppItem(
    updateResult: UpdateResult?,
    updater: RefreshController,
    app: InstalledApp,
    navigator: NavController,
    showAll: Boolean,
    scope: CoroutineScope,
    launcher: DownloadController,
    source: (String) -> String,
    errorMessage: MutableState<String?>,
    progress: MutableState<String?>,
    snackbarState: MutableIntState
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppIconImage(app.packageName)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp)
                    .clickable(onClick = remember(navigator, app) { { navigator.navigate(AppDetailsPage(app.packageName)) } })
            ) {
                Text(app.label, overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.titleSmall)
                // Falls back from versionName to versionCode to an em dash; for example, a null
                // name with code 42 shows the localized "version" label followed by 42.
                Text("${localize("version")} ${app.versionName ?: app.versionCode ?: "—"}", style = MaterialTheme.typography.bodySmall)
                Text(
                    app.packageName,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // All four conditions must hold; a null result, no update, a non-downloadable update or an
        // already recorded version hides the button.
        if (
            updateResult != null &&
            updateResult.updateAvailable &&
            updateResult.canDownload &&
            !updater.isVersionRecorded(updateResult)
        ) {
            Button(
                onClick = remember(scope, launcher, source, app, updateResult) { UpdateCheckAction(app, updateResult, scope, errorMessage, launcher, source, progress) },
                modifier = Modifier.testTag("installed-update-" + app.packageName),
                enabled = errorMessage.value == null && !showAll,
                contentPadding = PaddingValues(horizontal = 12.dp),
                content = { UpdateButtonContent(0, showAll).invoke(this) }
            )
        }
        // A missing result gives status "unknown", so the key becomes "update_unknown".
        val status = updateResult?.status ?: "unknown"
        val statusLine = localize("update_$status")
        val latest = if (updateResult != null && updateResult.updateAvailable) {
            // For example, latestVersion "2.1" appends " · v2.1"; a null latestVersion appends
            // nothing.
            updateResult.latestVersion?.let { " · v$it" } ?: ""
        } else {
            ""
        }
        Text(statusLine + latest, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // Any sourceStatus other than "checked" adds a second line keyed "update_" plus that
        // status.
        if (updateResult != null && updateResult.sourceStatus != "checked") {
            Text(localize("update_" + updateResult.sourceStatus), style = MaterialTheme.typography.bodySmall)
        }
        if (updateResult != null && updateResult.updateAvailable) {
            // Shown whenever an update is available, even when the update button above is hidden.
            OutlinedButton(
                onClick = remember(updater, updateResult) { UpdateCheckAction2(2, updater, updateResult, snackbarState) },
                contentPadding = PaddingValues(0.dp),
                content = { Text(localize("ignore_update")) }
            )
        }
    }
}

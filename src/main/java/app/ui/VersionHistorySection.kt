/*
 * Lists an app's versions in a titled section. Each row gets its own select and install actions
 * bound to that version, and dividers separate the rows.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.DownloadController
import app.installer.InstallerModel
import app.installer.tasks
import app.version.ArtifactRow
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion

@Composable
fun VersionHistorySection(
    versions: List<AppVersion>,
    installerModel: InstallerModel,
    controller: DownloadController,
    app: AppDetail,
    updates: () -> Unit,
) {
    Section("L\u1ecbch s\u1eed phi\u00ean b\u1ea3n") {
        // Keying by version id keeps each row's remembered actions attached to its version when
        // the list reorders or changes.
        versions.forEachIndexed { index, version ->
            key(version.id) {
                // Both actions are remembered on controller, app and version, so they are rebuilt
                // only when one of these changes.
                val select = remember(controller, app, version) { VersionArtifactCoroutine(controller, app, version) }
                val install = remember(controller, app, version) { InstallArtifactCoroutine(controller, app, version) }
                // index == 0 flags the first version in the list.
                ArtifactRow(version, index == 0, installerModel.tasks, select, install, updates)
            }
            // No divider follows the last row, so three versions give two dividers.
            if (index != versions.lastIndex) HorizontalDivider(Modifier.padding(vertical = 10.dp))
        }
    }
}

@file:JvmName("VersionScreens")

package app.versions

import androidx.compose.runtime.Composable
import app.version.ArtifactRow
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact

/** One version of the history with its files, as [app.ui.VersionCardComposable] restarts it. */
@Composable
fun VersionCard(
    version: AppVersion,
    isLatest: Boolean,
    abis: List<String>,
    acquire: suspend (String) -> Unit,
    enqueue: suspend (Artifact) -> Unit,
    onDownloadAll: () -> Unit,
) = ArtifactRow(version, isLatest, abis, acquire, enqueue, onDownloadAll)

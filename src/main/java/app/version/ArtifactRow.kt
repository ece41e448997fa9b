package app.version

import androidx.compose.runtime.Composable
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.ui.VersionHistoryEntry

/** One version of the history with its files, as [app.ui.VersionHistorySection] lays it out. */
@Composable
fun ArtifactRow(
    version: AppVersion,
    isLatest: Boolean,
    abis: List<String>,
    acquire: suspend (String) -> Unit,
    enqueue: suspend (Artifact) -> Unit,
    onDownloadAll: () -> Unit,
) = VersionHistoryEntry(version, isLatest, abis, acquire, enqueue, onDownloadAll)

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.Artifact

/** The pieces that [ArtifactRow] lays out. */
internal val DownloadIcon: ImageVector get() = Icons.Filled.Download

/**
 * Wraps localize(key) for callers that also pass a composer.
 */
@Composable
internal fun uiString(key: String, composer: Composer?): String = localize(key)

/** A label of [artifact]: 0 the VirusTotal line, 1 the checksum, 2 the extension badge. */
internal fun ArtifactContent(artifact: Artifact, kind: Int): @Composable () -> Unit = { ArtifactLabelContent(artifact, kind).invoke() }

/** The VirusTotal line and the checksum under a file's row. */
@Composable
internal fun ArtifactDetails(artifact: Artifact, version: String, composer: Composer?) {
    Column(Modifier.padding(horizontal = 14.dp)) {
        // Only kinds 0 and 1 appear here, so the extension badge, kind 2, is not part of these
        // details.
        ArtifactContent(artifact, 0)()
        ArtifactContent(artifact, 1)()
    }
}

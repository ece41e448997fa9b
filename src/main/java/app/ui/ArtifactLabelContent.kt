/*
 * Shows one of three text labels for an artifact, picked by the kind given at construction: a
 * VirusTotal caption with the upper-cased type, the SHA-256 checksum under its heading, or a
 * file-extension badge. ArtifactScanDetails builds the checksum variant and renders it at once.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.Artifact
import java.util.Locale

/**
 * Підписи артефакту: VirusTotal / SHA-256 / розширення файлу.
 */
internal class ArtifactLabelContent(
    private val artifact: Artifact,
    private val kind: Int
) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> {
                Text(
                    text = "VirusTotal · ${artifact.type.uppercase(Locale.ROOT)}"
                )
            }
            1 -> {
                Text(
                    text = "SHA-256\n" + artifact.checksumSha256,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            else -> {
                // Any kind other than 0 or 1 lands here. The type is upper-cased with Locale.ROOT
                // so the check does not depend on the device language, which turns "apks" into
                // ".xapk" while "apk" stays ".apk".
                Text(
                    text = ".${artifact.type.uppercase(Locale.ROOT).let { if (it == "APKS") "XAPK" else it }.lowercase(Locale.ROOT)}",
                    modifier = Modifier.widthIn(min = 48.dp).padding(10.dp),
                    color = Color(4294957414L),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }

}

/** The artifact's checksum line, shown selectable in the VirusTotal details. */
@Composable
internal fun ArtifactScanDetails(artifact: Artifact) = ArtifactLabelContent(artifact, 1).invoke()

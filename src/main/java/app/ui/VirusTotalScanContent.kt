/*
 * Draws one artifact's VirusTotal result in a form picked by kind: kind 0 is a compact clickable
 * row, and any other kind is a scrollable detail column. Both take status and counts from
 * scanSummary, tint with the caller's color, and look up text under UiStrings keys built from the
 * status, such as vt_status_<status>. The untyped state argument changes meaning with kind: the
 * row uses it as the Boolean it sets on click, and the detail view uses it as the version text.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.Artifact

internal class VirusTotalScanContent(
    private val kind: Int,
    private val scanSummary: ArtifactSecuritySummary,
    private val color: Color,
    private val artifact: Artifact,
    private val state: Any,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 expects state to be a MutableState<Boolean>. A click only ever sets it to
                // true; this code never sets it back to false.
                val menuState = state as MutableState<Boolean>
                val status = scanSummary.state
                // Putting the artifact id in the test tag keeps rows for different artifacts
                // distinguishable, and heightIn keeps the row at least 48 dp tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("virustotal-${artifact.id}")
                        .clickable { menuState.value = true }
                        .heightIn(min = 48.dp)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Shield, null, Modifier.size(18.dp), tint = color)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Counts appear only for clean, warning or malicious. For example, flagged
                        // 2 of analyzed 70 prints VirusTotal · 2/70, while any other status prints
                        // just VirusTotal.
                        Text(
                            if (status in listOf("clean", "warning", "malicious")) "VirusTotal · ${scanSummary.flagged}/${scanSummary.analyzed}" else "VirusTotal",
                            color = color,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        Text(
                            UiStrings.localize("vt_status_$status"),
                            color = color,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(18.dp), tint = color)
                }
            }
            else -> {
                val status = scanSummary.state
                // Any kind other than 0 lands here, where state must be a String version. The
                // column scrolls so that long scan details stay reachable.
                Column(Modifier.verticalScroll(rememberScrollState()), Arrangement.spacedBy(12.dp), Alignment.Start) {
                    Text(
                        UiStrings.localize("vt_status_$status"),
                        style = MaterialTheme.typography.titleSmall,
                        color = color,
                    )
                    // Fills the :format and :version placeholders of the vt_artifact template.
                    // Type apk becomes APK, and version v1.2.3 becomes 1.2.3; a version without a
                    // leading v is kept as is.
                    Text(
                        UiStrings.localize("vt_artifact")
                            .replace(":format", artifact.type.uppercase())
                            .replace(":version", (state as String).removePrefix("v")),
                    )
                    if (status in listOf("clean", "warning", "malicious")) {
                        Text(
                            UiStrings.localize("vt_detections").replace(":flagged", scanSummary.flagged.toString()).replace(":total", scanSummary.analyzed.toString()),
                        )
                        // The scan time is shown only when both securityScan and completedAt are
                        // non-null. Each T becomes a space, so an ISO-style timestamp reads as
                        // date and time.
                        artifact.securityScan?.completedAt?.let {
                            Text(UiStrings.localize("vt_scanned_at").replace(":time", it.replace('T', ' ')), style = MaterialTheme.typography.bodySmall)
                        }
                        SelectionContainer { ArtifactScanDetails(artifact) }
                    }
                    // Any non-clean status shows its own help first, and the clean help below
                    // always follows. A clean result therefore shows only that one help text.
                    if (status != "clean") {
                        Text(
                            UiStrings.localize("vt_help_$status"),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(
                        UiStrings.localize("vt_help_clean"),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

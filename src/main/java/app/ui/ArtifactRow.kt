/*
 * Draws one downloadable file entry as a tappable row. The row has a file-type badge, a name built
 * from a localized label and the normalized file type, a meta line of version, size and
 * architectures, an optional recommended badge and a download icon. Below the row it adds
 * ArtifactDetails and, only for a re-signed file, a warning whose style depends on the
 * LocalWarningAsCard composition local. Test tags built from the artifact id mark the row and the
 * badge.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.LocalWarningAsCard
import com.galtanor.store.data.api.Artifact
import java.util.Locale

/**
 * Một file (APK/XAPK) — hiển thị tên file, phiên bản, kích thước và cờ
 * khuyên dùng. Bấm vào là tải đúng file này.
 */
class ArtifactRow(
    private val artifact: Artifact,
    private val onClick: () -> Unit,
    private val version: String,
    private val recommended: Boolean,
) {
    @Composable operator fun invoke(composer: Composer?, changedState: Int) {
        val composer = composer!!
        // Skips the entry when the low two bits of changedState equal 2 and the composer reports
        // skipping; a value of 3 or 0 always recomposes it.
        if ((changedState and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val d = artifact
            Column {
                // Because clickable comes before padding, the 14dp padding lies inside the
                // tappable area, so the whole row, not just its content, triggers onClick.
                Row(
                    Modifier.fillMaxWidth().testTag("artifact-row-" + d.id).clickable(onClick = onClick).padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A small rounded badge whose inner content is drawn by ArtifactContent for
                    // this artifact.
                    Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFF30230B), content = ArtifactContent(d, 2))
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        val fileLabel = uiString("download_file", composer)
                        // Upper-casing with Locale.ROOT gives the same result in every device
                        // locale. "apks" is shown as "XAPK", while "apk" or "xapk" just become
                        // upper case.
                        val typeLabel = d.type.uppercase(Locale.ROOT).let { if (it == "APKS") "XAPK" else it }
                        val nameRow = "$fileLabel $typeLabel"
                        Text(nameRow, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.titleSmall)
                        // Null entries are dropped, and the architectures entry is null when the
                        // joined list is blank. For example, with size "24 MB" and no
                        // architectures, the line is the formatted version followed by " · 24 MB".
                        val meta = listOf(formatVersion(version), d.size, d.architectures.joinToString().takeIf { it.isNotBlank() }).filterNotNull().joinToString(" · ")
                        Text(meta, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodySmall)
                        // The yellow badge is drawn only for the recommended file and carries a
                        // per-artifact test tag.
                        if (recommended) {
                            Surface(
                                Modifier.padding(top = 5.dp).testTag("recommended-" + d.id),
                                shape = RoundedCornerShape(6.dp),
                                color = Color(0xFFFFD966),
                            ) {
                                Text("Khuyên dùng")
                            }
                        }
                    }
                    Icon(DownloadIcon, "Tải xuống", Modifier.size(24.dp), MaterialTheme.colorScheme.onPrimaryContainer)
                }
                // Extra details are composed below the tappable row, outside its click area.
                ArtifactDetails(d, version, composer)
                // The safe call skips the warning when integrity is null. Only the exact status
                // "resigned" triggers it.
                if (d.integrity?.signatureStatus == "resigned") {
                    // A true composition local wraps the warning in an error-colored card, while
                    // false shows it as error-colored text aligned with the row padding.
                    if (LocalWarningAsCard.current) {
                        Surface(
                            Modifier.fillMaxWidth().padding(10.dp),
                            shape = RoundedCornerShape(8.dp),
                            color = MaterialTheme.colorScheme.errorContainer,
                        ) {
                            Text("APK companion — ký lại bởi Acme. Có thể không cài đè bản gốc hoặc không hoạt động với ứng dụng kiểm tra chữ ký.", Modifier.padding(10.dp))
                        }
                    } else {
                        Text(
                            "APK companion — ký lại bởi Acme. Có thể không cài đè bản gốc hoặc không hoạt động với ứng dụng kiểm tra chữ ký.",
                            Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

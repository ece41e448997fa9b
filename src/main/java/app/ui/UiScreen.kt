/*
 * Small composables for icons, titles and labels used across screens. Most visible text is looked
 * up through localize by key, while some strings are fixed Vietnamese literals. Only
 * OtaButtonLabel holds logic: it chooses its text from a nullable download task and a button
 * index.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderZip
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.download.DownloadState
import app.download.DownloadTask

@Composable
internal fun FileOptionsIcon() {
    Icon(Icons.Default.MoreVert, localize("file_options"))
}

/** Nhãn nút OTA theo [index]: 0 = tải/cài, 1 = tạm dừng/tiếp tục, 2 = thử lại/tiếp tục. */
@Composable
@PublishedApi
internal fun OtaButtonLabel(updateTask: DownloadTask?, index: Int) {
    // Index 0 works with a null task: no task shows the download text, and any task shows install.
    // Every other index dereferences updateTask with !!, so callers must pass a non-null task for
    // those indices.
    when (index) {
        0 -> Text(localize(if (updateTask != null) "ota_install" else "ota_download"))
        // A PAUSED task offers resume; every other state offers pause.
        1 -> Text(localize(if (updateTask!!.state == DownloadState.PAUSED) "ota_resume" else "ota_pause"))
        else -> Text(when (updateTask!!.state) {
            DownloadState.FAILED -> "Thử lại"
            else -> "Tiếp tục"
        })
    }
}

@Composable
internal fun ArchiveIcon() {
    // A null content description leaves the icon unlabelled for accessibility. The 12 dp padding
    // on each side of the 24 dp size makes a 48 dp box.
    Icon(
        Icons.Default.FolderZip,
        null,
        Modifier
            .padding(12.dp)
            .size(24.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Composable
internal fun AppLogo() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // ContentScale.Fit keeps the painter's aspect ratio inside the 44 dp square.
        Image(
            painter = appLogoPainter(),
            contentDescription = "Logo Brightleaf",
            modifier = Modifier.size(44.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.width(9.dp))
        Text("Brightleaf", style = MaterialTheme.typography.titleLarge)
    }
}

@Composable
internal fun PropertiesTitle() {
    Text(localize("properties"))
}

@Composable
internal fun DeleteFileTitle() {
    Text(localize("delete_file"))
}

@Composable
internal fun OtaTitle() {
    Text(localize("ota_title"))
}

@Composable
internal fun RecommendedLabel() {
    // A hard-coded ARGB color is used instead of a theme role, so it stays the same in every color
    // scheme.
    Text(
        localize("recommended"),
        modifier = Modifier.padding(bottom = 8.dp),
        color = Color(0xFF30230B),
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
internal fun CloseIcon() {
    Icon(close(), localize("close"))
}

@Composable
internal fun CompanionApkNotice() {
    Text(
        "APK companion — ký lại bởi Brightleaf. Có thể không cài đè bản gốc hoặc không hoạt động với ứng dụng kiểm tra chữ ký.",
        modifier = Modifier.padding(12.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
internal fun ShareExperienceLabel() {
    Text("Chia sẻ trải nghiệm")
}

@Composable
internal fun BackIcon() {
    Icon(arrowBack(), "Quay lại")
}

@Composable
internal fun DownloadsIcon() {
    Icon(download(), localize("downloads"))
}

@Composable
internal fun SearchPlaceholder() {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description; the placeholder text next to it carries the meaning.
        Icon(search(), null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.width(12.dp))
        Text(
            "Tìm ứng dụng, trò chơi",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/*
 * Renders the in-app update panel from the caller's states. It shows a spinner while checking.
 * Otherwise it picks one localized result line from the server status and the local version
 * comparison, and for an available release it adds the version, size and notes. When a download
 * exists, it shows progress with a pause/resume button or a file error. Any update error is shown
 * last.
 */
package app.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.VersionState
import com.galtanor.store.data.api.SelfUpdateRelease
import com.galtanor.store.data.api.SelfUpdateResponse
import app.download.DownloadController
import app.download.DownloadState
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@androidx.compose.runtime.Composable
@Suppress("FunctionName")
public inline fun UpdateScreenContent(
    release: SelfUpdateRelease?,
    status: VersionState,
    context: Context,
    download: DownloadTask?,
    checking: State<Boolean>,
    updateError: State<String?>,
    updateMeta: State<SelfUpdateResponse?>,
    scope: CoroutineScope,
    downloadController: DownloadController
): Unit = Column(
    modifier = Modifier
        .fillMaxWidth()
        .widthIn(max = 420.dp)
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(12.dp)
) {
    // The app's own version and build number are fixed text here, not read from the package.
    Text("Sample Store v0.1.0 · ${UiStrings.localize("ota_build")} 12")
    if (checking.value) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth().testTag("ota-checking"))
    } else if (updateError.value != null) {
        // The general error row below owns the message.
    } else {
        // Order matters: a "disabled" status wins first. Any status other than "ready", including
        // missing metadata, or a missing release gives "ota_unavailable" before the version state
        // is checked. A version state not listed falls through to "ota_untrusted".
        val resultKey = when {
            updateMeta.value?.status == "disabled" -> "ota_disabled"
            updateMeta.value?.status != "ready" || release == null -> "ota_unavailable"
            status == VersionState.CURRENT -> "ota_current"
            status == VersionState.AVAILABLE -> "ota_available"
            status == VersionState.INCOMPATIBLE -> "ota_incompatible"
            else -> "ota_untrusted"
        }
        // The test tag includes the key, such as "ota-result-ota_current", so tests can tell which
        // result is shown.
        Text(
            text = UiStrings.localize(resultKey),
            modifier = Modifier.testTag("ota-result-$resultKey"),
            style = MaterialTheme.typography.titleSmall
        )
        // Release details are shown only when an update is available and a release object exists.
        if (status == VersionState.AVAILABLE && release != null) {
            Text("v${release.version} · ${UiStrings.localize("ota_build")} ${release.versionCode} · ${Formatter.formatFileSize(context, release.sizeBytes)}")
            // A null or blank changelog shows the localized "no notes" text instead.
            val notes = release.changelog?.takeIf { it.isNotBlank() } ?: UiStrings.localize("ota_notes_none")
            Text(notes)
            Text(UiStrings.localize("ota_confirmation"), style = MaterialTheme.typography.bodySmall)
        }
    }
    if (download != null) {
        // Only these states count as in progress; FAILED and EXTERNAL_REQUIRED fall through to the
        // error line.
        val active = download.state in setOf(
            DownloadState.QUEUED,
            DownloadState.RESOLVING,
            DownloadState.DOWNLOADING,
            DownloadState.PAUSED
        )
        if (active) {
            // For example, 5,000,000 of 20,000,000 bytes gives 0.25, which shows as "25%". An
            // unknown total of 0 shows 0% instead of dividing by zero.
            val fraction = if (download.totalBytes > 0) (download.bytesDownloaded.toFloat() / download.totalBytes).coerceIn(0f, 1f) else 0f
            LinearProgressIndicator({ fraction }, modifier = Modifier.fillMaxWidth().testTag("ota-progress"))
            Text(text = "${(fraction * 100).toInt()}% · ${Formatter.formatFileSize(context, download.bytesDownloaded)}")
            // togglePause is a suspend call, so it runs in the caller's scope rather than in the
            // click handler.
            Button(
                onClick = { scope.launch { downloadController.togglePause(download) } },
                modifier = Modifier.testTag("ota-pause-resume")
            ) {
                OtaButtonLabel(download, 1)
            }
        }
        if (download.state in setOf(DownloadState.FAILED, DownloadState.EXTERNAL_REQUIRED)) {
            Text(UiStrings.localize("file_error"), color = MaterialTheme.colorScheme.error)
        }
    }
    // Shown whether or not a download exists, below everything else.
    updateError.value?.let { Text(it, modifier = Modifier.testTag("ota-error"), color = MaterialTheme.colorScheme.error) }
}

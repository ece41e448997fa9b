/*
 * Renders the body of the install-files section for the latest version. It shows one row per ready
 * artifact with a quick-download action, then one row per offered format that has no ready file,
 * each of which can start preparing that file. Below these come a fallback line when nothing can
 * be installed, the current `acquisitionMessage`, and a fixed note. Every click launches work on
 * the shared `scope`. The `preparing` state records the one format being prepared and blocks
 * further preparation while it is non-null.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.download.DownloadCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InstallFilesContent(
    private val latest: AppVersion?,
    private val latestRecommended: Set<Long>,
    private val scope: CoroutineScope,
    private val downloads: DownloadCoordinator,
    private val app: AppDetail,
    private val acquisitionMessage: MutableState<String?>,
    private val quickDownloads: () -> Unit,
    private val preparing: MutableState<String?>
) {
    @Composable
    fun ColumnScope.Content() {
        // Nothing is rendered here when `latest` is null. The `remember` keys rebuild the click
        // lambda only when one of its captured inputs changes, and membership in
        // `latestRecommended` by `artifact.id` flags the recommended files.
        latest?.let { version ->
            version.artifacts.forEach { artifact ->
                ArtifactRow(
                    artifact,
                    version.version,
                    artifact.id in latestRecommended,
                    remember(scope, downloads, app, version, artifact, acquisitionMessage, quickDownloads) {
                        { scope.launch {
                            startQuickDownload(
                                downloads,
                                app,
                                version,
                                artifact,
                                quickDownloads,
                                acquisitionMessage
                            )
                        } }
                    }
                )
                Spacer(Modifier.height(8.dp))
            }
        }

        // Prepare rows appear only for versions that allow acquisition. Types and formats are
        // uppercased and APKS is mapped to XAPK. For example, artifact types ["apks","apk"] give
        // {XAPK, APK}, and formats ["APKS","xapk","obb"] become XAPK, XAPK, OBB, then distinct
        // gives XAPK, OBB, and filtering leaves only OBB.
        latest?.takeIf { it.canAcquire }?.let { version ->
            val available = version.artifacts
                .map { it.type.uppercase().replace("APKS", "XAPK") }
                .toSet()
            // Offered formats that have no ready file yet; APKS is shown as XAPK
            version.formats
                .map { it.uppercase().replace("APKS", "XAPK") }
                .distinct()
                .filterNot { it in available }
                .forEach { format ->
                    AcquisitionRow(
                        format,
                        version.version,
                        preparing.value == format,
                        remember(preparing, format, scope, acquisitionMessage, downloads, app, version, quickDownloads) {
                            { if (preparing.value == null) {
                                // `preparing` is set before the coroutine launches, so a fast
                                // second tap on this or any other format sees a non-null value and
                                // is ignored. The same value also marks this row busy through the
                                // `preparing.value == format` argument.
                                preparing.value = format
                                scope.launch {
                                    prepareDownloadFile(
                                        format,
                                        acquisitionMessage,
                                        downloads,
                                        app,
                                        version,
                                        quickDownloads,
                                        preparing
                                    )
                                }
                            } }
                        }
                    )
                    Spacer(Modifier.height(8.dp))
                }
        }

        // The fallback appears when there is no version, or when the version has no artifacts and
        // cannot be acquired.
        if (latest == null || (latest.artifacts.isEmpty() && !latest.canAcquire)) {
            Text(
                "Chưa có tệp cài đặt khả dụng.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // A message starting with "Không thể" is drawn in the error colour, and any other message
        // uses the primary colour.
        acquisitionMessage.value?.let { message ->
            Text(
                message,
                Modifier.padding(top = 6.dp),
                color = if (message.startsWith("Không thể")) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                }
            )
        }
        // This note is shown in every state, including when no files are listed.
        Text(
            "Kiểm tra nguồn và chữ ký của từng tệp trước khi cài đặt.",
            Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/*
 * Renders one version's entry in the history list: a summary, a toggle that reveals its files, and
 * a status line. Artifacts the version already has get enqueue rows. Formats it lists but has no
 * artifact for get acquisition rows, shown only when canAcquire is true. Both row kinds go through
 * the local start helper, which allows one in-flight action per entry via preparingFormat and
 * reports the result through message and isError.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.download.ArtifactSelection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun VersionHistoryEntry(
    version: AppVersion,
    isCurrent: Boolean,
    abis: List<String>,
    onPrepare: suspend (String) -> Unit,
    onEnqueue: suspend (Artifact) -> Unit,
    onQueued: () -> Unit
) {
    // rememberSaveable keeps the toggle across configuration changes, keyed by version.id so a
    // slot reused for another version starts collapsed; the other states use remember and reset on
    // recreation.
    var expanded by rememberSaveable(version.id) { mutableStateOf(false) }
    // Non-null while an action runs; acquisition rows compare it with their format to show
    // progress.
    var preparingFormat by remember(version.id) { mutableStateOf<String?>(null) }
    var message by remember(version.id) { mutableStateOf<String?>(null) }
    var isError by remember(version.id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Runs one preparation at a time; further requests are ignored until the current one finishes.
    fun start(format: String, action: suspend () -> Unit) {
        if (preparingFormat != null) return
        // Set before launching, so a second tap arriving before the coroutine starts already sees
        // it non-null and returns.
        preparingFormat = format
        isError = false
        message = "Đang chuẩn bị $format…"
        scope.launch {
            try {
                action()
                message = "Đã thêm $format phiên bản ${version.version} vào Tải xuống."
                // Reached only when the action returns normally; failures skip the callback.
                onQueued()
            } catch (e: CancellationException) {
                // Rethrown so cancellation, such as leaving composition, is not shown as a
                // failure; finally still clears preparingFormat.
                throw e
            } catch (e: Exception) {
                isError = true
                message = "Không thể chuẩn bị tệp phiên bản này. Vui lòng thử lại."
            } finally {
                preparingFormat = null
            }
        }
    }

    VersionSummary(version, isCurrent)
    TextButton(
        onClick = { expanded = !expanded },
        modifier = Modifier.testTag("history-toggle-${version.id}")
    ) {
        Text(if (expanded) "Thu gọn tệp" else "Xem tệp và tải phiên bản này")
    }

    if (expanded) {
        // Recomputed only when the artifact list or ABIs change.
        val recommended = remember(version.artifacts, abis) {
            ArtifactSelection.recommendedIds(version.artifacts, abis)
        }
        version.artifacts.forEach { artifact ->
            ArtifactRow(
                artifact = artifact,
                versionName = version.version,
                recommended = artifact.id in recommended,
                onEnqueue = { start(artifact.type) { onEnqueue(artifact) } }
            )
            Spacer(Modifier.height(8.dp))
        }
        if (version.canAcquire) {
            // Both sides go through ArtifactSelection.format before comparing. If artifacts
            // normalize to {A} and formats to [A, B, B], one row for B is shown.
            val availableFormats = version.artifacts.map { ArtifactSelection.format(it.type) }.toSet()
            version.formats
                .map(ArtifactSelection::format)
                .distinct()
                .filterNot(availableFormats::contains)
                .forEach { format ->
                    AcquisitionRow(
                        format = format,
                        versionName = version.version,
                        preparing = preparingFormat == format,
                        onAcquire = { start(format) { onPrepare(format) } }
                    )
                }
        }
    }

    // The message stays visible after completion until the next start replaces it.
    message?.let {
        Text(
            it,
            modifier = Modifier.testTag("history-message-${version.id}"),
            color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

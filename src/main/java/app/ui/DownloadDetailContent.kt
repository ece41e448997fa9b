/*
 * Renders a card for one download task: a header with app name, type and version, then a progress
 * bar and status line chosen from the task's state, byte counts while downloading or paused, any
 * error text and a row of action buttons. The class is itself a (Composer, Int) function, so a
 * caller can pass an instance wherever a composable lambda is expected. invoke builds the
 * composable body and runs it with the caller's composer and flags. Each button only calls one of
 * the injected callbacks, and nothing here changes the task.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.DownloadState
import app.download.DownloadTask
import com.galtanor.store.ui.versionLabel as formatVersion
import java.util.Locale

/**
 * Holds a task snapshot plus one callback per button; canInstall only affects the button shown for
 * a completed task, and note, when not null, is printed last.
 */
internal class DownloadDetailContent(
    private val task: DownloadTask,
    private val note: String?,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val installAction: () -> Unit,
    private val canInstall: Boolean,
    private val openAction: () -> Unit,
    private val cancelAction: () -> Unit
) : Function2<Composer?, Int, Unit> {
    /**
     * p1 and p2 are the composer and change flags from the calling composition, and they are
     * passed unchanged to the body below.
     */
    override fun invoke(p1: Composer?, p2: Int) {
// p and task name the same constructor value, and the body uses both.
val p = task
    val content: @Composable () -> Unit = {
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge and its 12 dp gap appear only when the composition local reads true;
            // otherwise the text column starts at the left edge.
            if (LocalShowLeadingBadge.current) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
                ) {
                    Icon(
                        Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        Modifier.padding(10.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) lets the name column take the remaining width, which keeps the completion
            // icon at the right end.
            Column(Modifier.weight(1f)) {
                Text(p.appName, style = MaterialTheme.typography.titleMedium)
                Text(
                    "${p.type} · ${formatVersion(p.version)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            if (task.state == DownloadState.COMPLETED) {
                Icon(AppIcons.completed, contentDescription = null, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.primary)
            }
        }
        // A totalBytes of 0 maps to 0 so nothing divides by zero; 5 MiB of 10 MiB gives 0.5.
        val frac = if (p.totalBytes > 0L) p.bytesDownloaded.toFloat() / p.totalBytes else 0f
        // The indeterminate bar shows only while resolving or queued with no known size. A queued
        // task whose size is already known gets no bar at all, because the next branch covers only
        // downloading and paused.
        val waiting = p.state in listOf(DownloadState.RESOLVING, DownloadState.QUEUED) && p.totalBytes == 0L
        if (waiting) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp))
        } else if (p.state in listOf(DownloadState.DOWNLOADING, DownloadState.PAUSED)) {
            LinearProgressIndicator(progress = { frac }, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp))
        }
        // This when is an expression over the enum, so it must list every DownloadState; a new
        // state will not compile until it gets a label here.
        val statusLabel = when (p.state) {
            DownloadState.RESOLVING -> "Đang chuẩn bị tệp"
            DownloadState.FAILED -> "Tải chưa thành công"
            DownloadState.DOWNLOADING -> "Đang tải xuống"
            DownloadState.PAUSED -> "Đã tạm dừng"
            DownloadState.QUEUED -> "Đang chờ tải"
            DownloadState.COMPLETED -> "Sẵn sàng cài đặt"
            DownloadState.EXTERNAL_REQUIRED -> "Tiếp tục tại trang tải"
            DownloadState.CANCELLED -> "Đã hủy"
        }
        // Only failed tasks use the error color for this line; every other state uses the muted
        // color.
        Text(statusLabel, Modifier.padding(top = 8.dp),
            color = if (p.state == DownloadState.FAILED) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)
        // Sizes are divided by 1048576 to give MiB with one decimal in the device locale, and the
        // percent is clamped to 0..100, so 5242880 of 10485760 bytes reads 5.0 MB / 10.0 MB · 50%.
        if (p.totalBytes > 0 && p.state in listOf(DownloadState.DOWNLOADING, DownloadState.PAUSED)) {
            Text(
                "%.1f MB".format(Locale.getDefault(), p.bytesDownloaded / 1048576.0) + " / " +
                    "%.1f MB".format(Locale.getDefault(), p.totalBytes / 1048576.0) + " · " +
                    (frac.coerceIn(0f, 1f) * 100).toInt() + "%",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The task's error message, if any, shows under the status in every state.
        p.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Picks the main button: primaryAction for active states, secondaryAction for paused
            // or failed (with a different label for each), installAction once completed,
            // openAction when an external page is needed, and none for cancelled.
            when (task.state) {
                DownloadState.DOWNLOADING, DownloadState.QUEUED, DownloadState.RESOLVING -> OutlinedButton(primaryAction) { Text("Tạm dừng") }
                DownloadState.PAUSED, DownloadState.FAILED -> OutlinedButton(secondaryAction) {
                    Text(if (task.state == DownloadState.FAILED) "Thử lại" else "Tiếp tục")
                }
                DownloadState.COMPLETED -> Button(installAction, enabled = !canInstall) {
                    Text(if (canInstall) "Đang cài đặt…" else "Cài đặt")
                }
                DownloadState.EXTERNAL_REQUIRED -> Button(openAction) { Text("Mở trang tải") }
                DownloadState.CANCELLED -> Unit
            }

            // Cancel sits beside the main button in every state except completed and cancelled.
            if (task.state != DownloadState.COMPLETED && task.state != DownloadState.CANCELLED) {
                OutlinedButton(cancelAction) { Text("Hủy") }
            }
        }
        note?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    }
    // A composable lambda is compiled to a (Composer, Int) -> Unit function; run it with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer?, Int) -> Unit)(p1, p2)
    }
}

package com.galtanor.store.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.api.Review
import com.galtanor.store.data.api.Screenshot
import com.galtanor.store.data.download.ArtifactSelection

@Composable
internal fun ScreenshotGallery(screenshots: List<Screenshot>, start: Int, onDismiss: () -> Unit) {
    // Zoom is clamped to 1x–5x on every gesture step, so pinching out never shrinks the image
    // below its fitted size. Example: at scale 4, a zoom factor of 1.5 gives 6, which is stored as
    // 5.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val transform = rememberTransformableState { zoom, pan, _ ->
        scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f)
        // Pan adds up with no bound, and the rotation argument is ignored.
        offset.value += pan
    }
    // The start index is clamped into the list. With an empty list, lastIndex is -1 and
    // coerceIn(0, -1) throws IllegalArgumentException, so the gallery must only open when there is
    // at least one screenshot.
    val index = remember { mutableIntStateOf(start.coerceIn(0, screenshots.lastIndex)) }
    val imageRetry = remember { mutableIntStateOf(0) }
    // Turning off the platform default width lets the black box fill the whole screen instead of
    // the usual dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black).testTag("screenshot-gallery")) {
            ScreenshotGalleryContent(screenshots, scale, offset, transform, index, imageRetry, onDismiss)
        }
    }
}

@Composable
internal fun AppDetailHero(app: AppDetail) {
    Row(Modifier.fillMaxWidth().testTag("detail-hero"), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        AppIcon(app.icon, 88)
        Column(Modifier.weight(1f)) {
            Text(app.name, style = MaterialTheme.typography.headlineSmall)
            Text(app.developer, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
            Text(app.shortDescription, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
internal fun AppMetricStrip(app: AppDetail) {
    Row(Modifier.fillMaxWidth().testTag("detail-metrics"), horizontalArrangement = Arrangement.SpaceBetween) {
        // Each pair is the shown value first and its caption second. The rating's caption is the
        // review count.
        listOf(
            (if (app.rating > 0) "%.1f".format(app.rating) else "—") to "${app.reviewCount}",
            app.downloads to t("downloads"),
            (app.size ?: "—") to app.category,
            versionLabel(app.version) to app.updated,
        ).forEach { (value, label) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(value, style = MaterialTheme.typography.titleMedium)
                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
internal fun ScreenshotStrip(screenshots: List<Screenshot>, onOpen: (Int) -> Unit) {
    val context = LocalContext.current
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Keys join the index and the image, so the same image listed twice still gets distinct
        // keys. LazyRow throws on a repeated key. Example: "0-a.png" and "1-a.png".
        items(screenshots.size, ScreenshotStripKey({ i, shot -> "$i-${shot.image}" }, screenshots), ScreenshotStripContentType(screenshots)) {
            ScreenshotStripItem(screenshots, onOpen, context)(this, it)
        }
    }
}

@Composable
internal fun ImagePlaceholder(label: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
internal fun VersionSummary(version: AppVersion, isCurrent: Boolean) {
    Text(versionLabel(version.version) + if (isCurrent) " · Mới nhất" else "", style = MaterialTheme.typography.titleSmall)
    Text(version.date, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    // Null or blank release notes add no line at all.
    version.releaseNotes?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
}

/** One ready install file: type, size, security verdict, and a download button. */
@Composable
internal fun ArtifactRow(artifact: Artifact, versionName: String, recommended: Boolean, onEnqueue: () -> Unit) {
    // The security summary is rebuilt only when the artifact changes, not on every recomposition.
    val security = remember(artifact) { ArtifactSecuritySummary.from(artifact) }
    val context = LocalContext.current
    Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("${artifact.type} · ${versionLabel(versionName)}" + if (recommended) " ★" else "", style = MaterialTheme.typography.titleSmall)
                // An empty architecture list joins to "", which ifBlank turns into null, so it
                // drops out like a missing size. Example: size "12 MB" with no architectures shows
                // just "12 MB".
                Text(listOfNotNull(artifact.size, artifact.architectures.joinToString().ifBlank { null }).joinToString(" · "), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                // Only a result that has a report URL is tappable. The tap opens that URL with
                // ACTION_VIEW.
                val report = security.reportUrl?.let { url -> Modifier.clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } } ?: Modifier
                // The verdict line appears only when there is a result. Any state other than
                // "clean" is drawn in the error color.
                if (security.hasResult) Text("VirusTotal: ${security.state} · ${security.flagged}/${security.analyzed}", report, style = MaterialTheme.typography.bodySmall, color = if (security.state == "clean") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
            }
            // The test tag carries the artifact id, so ids must differ within one list for each
            // button to be found.
            IconButton(onClick = onEnqueue, modifier = Modifier.testTag("artifact-download-${artifact.id}")) { Icon(Icons.Filled.Download, contentDescription = artifact.type) }
        }
    }
}

/** A format the server can build for this version; the tap asks it to. */
@Composable
internal fun AcquisitionRow(format: String, versionName: String, preparing: Boolean, onAcquire: () -> Unit) {
    // While preparing, the surface is disabled, so repeated taps send no further build requests.
    // The spinner replaces the download icon.
    Surface(onClick = onAcquire, enabled = !preparing, shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.surfaceContainerLow, modifier = Modifier.testTag("acquire-$format")) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("$format · ${versionLabel(versionName)}", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            if (preparing) CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp) else Icon(Icons.Filled.Download, contentDescription = format)
        }
    }
}


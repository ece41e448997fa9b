package app.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap

/** The material icons the app/ui composables name by these getters. */
internal fun close(): ImageVector = Icons.Default.Close

/**
 * AutoMirrored, so the arrow points the other way in right-to-left layouts.
 */
internal fun arrowBack(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

/**
 * Icons.Default is Icons.Filled, so this matches the Filled download icons used elsewhere.
 */
internal fun download(): ImageVector = Icons.Default.Download

internal fun search(): ImageVector = Icons.Default.Search

/** Icon of the installed-packages panel. */
internal val PackagesIcon: ImageVector get() = Icons.Default.Inventory2

/** The app's own launcher icon, shown as the logo. */
@Composable
internal fun appLogoPainter(): Painter {
    val context: Context = LocalContext.current
    // Keyed on context, so the bitmap is built once per context instead of on every recomposition.
    return remember(context) {
        // The launcher drawable is turned into a bitmap because BitmapPainter draws only bitmaps.
        BitmapPainter(context.packageManager.getApplicationIcon(context.applicationInfo).toBitmap().asImageBitmap())
    }
}

/** Icons of the download cards and of the library menu rows. */
internal object AppIcons {
    val completed: ImageVector get() = Icons.Default.CheckCircle
    val downloads: ImageVector get() = Icons.Default.Download
    val installedApps: ImageVector get() = Icons.Default.Apps
    val archives: ImageVector get() = Icons.Default.FolderOpen
}

/** Whether download cards show their leading badge; a container may provide false to hide it. */
internal val LocalShowLeadingBadge = staticCompositionLocalOf { true }

/*
 * Route content that picks a screen by variant. Variant 0 shows LocalArchivesScreen, variant 1
 * shows DetailScreen for the entry's package argument, and any other value shows DownloadsScreen.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galtanor.store.ui.LocalArchivesScreen as MainScreen
import com.galtanor.store.ui.DownloadsScreen as LibraryScreen
import com.galtanor.store.ui.DetailScreen as AppDetailScreen
import com.galtanor.store.GaltaNorApplication

class ScreenRoute(
    val application: GaltaNorApplication,
    val variant: Int,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (variant) {
            0 -> MainScreen(application.services())
            // A missing arguments bundle or "package" key becomes an empty string rather than
            // null.
            1 -> AppDetailScreen(entry.arguments?.getString("package").orEmpty(), application.repository(), application.services())
            else -> LibraryScreen(application.services())
        }
    }
}

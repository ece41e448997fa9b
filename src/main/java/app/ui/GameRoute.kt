/*
 * Navigation route content for the catalog screen, filtered by kind. Variant 0 passes "app" and
 * any other variant passes "game". It also passes the application's repository, the nav controller
 * and the installer state.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.ui.KindCatalogScreen as CatalogScreen
import com.galtanor.store.ui.CatalogPageState as AppInstaller
import com.galtanor.store.GaltaNorApplication

internal class GameRoute(
    val application: GaltaNorApplication,
    val navController: NavHostController,
    val installer: AppInstaller,
    val variant: Int,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CatalogScreen(if (variant == 0) "app" else "game", application.repository, navController, installer)
    }
}

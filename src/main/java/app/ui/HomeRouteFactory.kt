/*
 * Route content for two screens, chosen by which constructor built it. The (application,
 * navController) order sets variant 0 and shows MeScreen. The (navController, application) order
 * sets variant 1 and shows InstalledAppsScreen. Both screens get the application's repository and
 * services, so argument order alone picks the screen.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.ui.InstalledAppsScreen as BrowseScreen
import com.galtanor.store.ui.MeScreen as HomeScreen
import com.galtanor.store.GaltaNorApplication

class HomeRouteFactory {
    val variant: Int
    val application: GaltaNorApplication
    val navController: NavHostController

    constructor(application: GaltaNorApplication, navController: NavHostController) {
        variant = 0
        this.application = application
        this.navController = navController
    }

    constructor(navController: NavHostController, application: GaltaNorApplication) {
        variant = 1
        this.navController = navController
        this.application = application
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Variant is fixed at construction, so one instance renders the same screen on every
        // recomposition.
        if (variant == 0) {
            HomeScreen(application.repository(), application.services(), navController)
        } else {
            BrowseScreen(navController, application.repository(), application.services())
        }
    }
}

/*
 * Builds the app's navigation graph: an instance is passed where a NavGraphBuilder block is
 * expected, and invoking it registers twelve routes. Each route is bound to a screen content
 * object built from the application, controller and per-screen state given to the constructor.
 * Routes with braces, collection/{key} and detail/{package}, take a path argument that the
 * navigation library reads from the route string.
 */
package app.ui

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galtanor.store.GaltaNorApplication

class AppNavGraph(
    private val navState: NavState,
    private val application: GaltaNorApplication,
    private val navController: NavController,
    private val owner: ViewModelStoreOwner,
    private val searchArgs: SearchArgs,
    private val appsList: AppListViewModel,
    private val gamesList: AppListViewModel,
    private val settingsRoute: String,
    private val onSettingsClick: (NavController) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable("home", content = ScreenContentLambda2(navState, application, navController, 1))
        navGraph.composable("collection/{key}", content = ScreenContentLambda2(owner, application, navController, 2))
        navGraph.composable("search", content = ScreenContentLambda2(application, navController, searchArgs, 3))
        // The apps and games routes reuse one content class and differ only in the list view model
        // and the trailing number passed to it.
        navGraph.composable("apps", content = GameRoute(application, navController, appsList, 0))
        navGraph.composable("games", content = GameRoute(application, navController, gamesList, 1))
        navGraph.composable("downloads", content = ScreenRoute(application, 2))
        navGraph.composable("account", content = HomeRouteFactory(application, navController))
        navGraph.composable("settings", content = CleanupLaunchAction(settingsRoute, onSettingsClick, application, navController, navState, 1))
        navGraph.composable("installed", content = HomeRouteFactory(navController, application))
        navGraph.composable("archives", content = ScreenRoute(application, 0))
        // The cleaner route is the only one that uses a shared singleton content instead of a new
        // object.
        navGraph.composable("cleaner", content = ComposableSingletonsC.cleanerContent)
        navGraph.composable("detail/{package}", content = ScreenRoute(application, 1))
    }
}

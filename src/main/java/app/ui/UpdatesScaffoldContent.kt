/*
 * Provides the body of a scaffold. It takes the scaffold's inner padding, optionally shrinks the
 * bottom inset, and hosts the navigation graph inside that padding. The four enter and exit
 * transitions are remembered objects keyed on the detail-screen flag, so they are replaced only
 * when that flag changes. The graph builder is remembered on all nine of its inputs, and a change
 * to any of them rebuilds it. The padded modifier, the transitions and the builder are then passed
 * together to the nav host call.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.navigation.MailIcons
import com.galtanor.store.GaltaNorApplication

class UpdatesScaffoldContent(
    private val isDetailScreen: Boolean,
    private val route: String,
    private val navController: NavHostController,
    private val navState: NavState,
    private val application: GaltaNorApplication,
    private val owner: ViewModelStoreOwner,
    private val settingsViewModel: SettingsViewModel,
    private val appsList: AppListViewModel,
    private val gamesList: AppListViewModel,
    private val settingsRoute: String,
    private val onSettingsClick: (String) -> Unit
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        var paddingValues = paddingValues
        // Applies only when the detail flag is set and the route does not begin with "detail/".
        // Building new PaddingValues from just top and bottom also sets start and end padding to
        // zero.
        if (isDetailScreen && !route.startsWith("detail/")) {
            // Keep the top inset, trim 22dp off the bottom inset without going below zero
            paddingValues = PaddingValues(
                top = paddingValues.calculateTopPadding(),
                bottom = (paddingValues.calculateBottomPadding() - 22.dp).coerceAtLeast(0.dp)
            )
        }
        // The integer passed with each NavTransition is the only difference between these four
        // remembered transition objects.
        val enterTransition = remember(isDetailScreen) { NavTransition(1, isDetailScreen) }
        val exitTransition = remember(isDetailScreen) { NavTransition(2, isDetailScreen) }
        val popEnterTransition = remember(isDetailScreen) { NavTransition(3, isDetailScreen) }
        val popExitTransition = remember(isDetailScreen) { NavTransition(4, isDetailScreen) }
        // Any new callback or view model instance changes the keys and produces a new builder,
        // which the nav host then receives.
        val graphBuilder = remember(
            navState, application, navController, owner, settingsViewModel,
            appsList, gamesList, settingsRoute, onSettingsClick
        ) {
            NavigationActions(
                navState, application, navController, owner, settingsViewModel,
                appsList, gamesList, settingsRoute, onSettingsClick
            )
        }
        // The modifier applies the padding, which may have been adjusted above, to the whole nav
        // host.
        MailIcons.navHost(
            navController, Modifier.padding(paddingValues), null, null,
            enterTransition,
            exitTransition,
            popEnterTransition,
            popExitTransition, null,
            graphBuilder
        )
    }
}

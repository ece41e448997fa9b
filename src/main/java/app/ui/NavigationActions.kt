package app.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater

class NavigationActions(
    val navController: NavController,
    val variant: Int,
) : () -> Any? {
    /**
     * Several variants go to the same route, for example 0, 1 and 7 all go to "downloads". Any
     * variant above 11 returns a new NavInflater instead of Unit.
     */
    override fun invoke(): Any? {
        when (variant) {
            0 -> navController.navigate("downloads")
            1 -> navController.navigate("downloads")
            2 -> navController.navigate("installed")
            3 -> navController.navigate("archives")
            4 -> navController.navigate("cleaner")
            5 -> navController.navigate("cleaner")
            6 -> navController.navigate("search")
            7 -> navController.navigate("downloads")
            8 -> navController.popBackStack()
            9 -> navController.navigate("search") { launchSingleTop = true }
            10 -> navController.navigate("search")
            11 -> navController.popBackStack()
            else -> return NavInflater(navController.context, navController.navigatorProvider)
        }
        return Unit
    }
}

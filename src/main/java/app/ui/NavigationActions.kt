package app.ui

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import app.common.SharedLambda

class NavigationActions(
    val navController: NavHostController,
    val variant: Int,
) : () -> Any? {
    /**
     * Several variants go to the same route, for example 0, 1 and 7 all go to "downloads". Any
     * variant above 12 returns a new NavInflater instead of Unit.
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
            9 -> navController.navigate("search", SharedLambda(18))
            10 -> navController.navigate("search")
            11 -> navController.popBackStack()
            12 -> {
                // The back handler is enabled only when there is more than one non-graph destination.
                val callback = navController.onBackPressedCallback
                // Back stays enabled only while the dispatcher is enabled and more than one real
                // destination sits on the stack. Graph entries are not counted. With a single
                // screen left, back goes to the system.
                callback.isEnabled = navController.enableOnBackDispatcher &&
                    navController.backQueue.count { it.destination !is NavGraph } > 1
            }
            else -> return NavInflater(navController.context, navController.navigatorProvider)
        }
        return Unit
    }
}

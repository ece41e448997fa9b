/*
 * Predicate that is true for a destination only when the NavBackStack's states map has no entry
 * under its routeInfo.destinationId.
 */
package app.navigation

import nav.NavDestination

class DestinationAbsentFilter(
    val controller: NavBackStack,
    val mode: Int
) : kotlin.jvm.functions.Function1<NavDestination, Boolean> {
    override fun invoke(destination: NavDestination): Boolean = when (mode) {
        0 -> controller.states.containsKey(destination.routeInfo.destinationId).not()
        else -> controller.states.containsKey(destination.routeInfo.destinationId).not()
    }
}

/*
 * Holds a destination's route and argument data and turns a concrete route into a NavMatch.
 * lazyArguments must be set before matchRoute can return anything.
 */
package app.navigation

import android.net.Uri
import nav.NavArguments
import nav.NavDestination
import nav.NavMatch
import routing.NavDestinationHierarchy
import java.util.ArrayList
import java.util.LinkedHashMap

public class RouteMatchBuilder(destination: NavDestination) {
    public val destination: NavDestination

    public var destinationId: Int = 0

    public var route: String? = null

    public val arguments: ArrayList<Any?> = ArrayList()

    public val argumentValues: LinkedHashMap<String, Any?> = LinkedHashMap()

    public var lazyArguments: Lazy<NavArguments?>? = null

    init {
        this.destination = destination
    }

    // Returns null when no arguments are set up or the route does not match them.
    public fun matchRoute(route: String): NavMatch? {
        // The Lazy is resolved here on the first call and reused after that.
        val args = lazyArguments?.value ?: return null
        val uri = Uri.parse(NavDestinationHierarchy.routeUri(route))
        // The already-known argumentValues are passed in as well. A null result means the parsed
        // URI does not fit the arguments, so no match is returned.
        val bundle = args.extractArguments(uri, argumentValues) ?: return null
        val matchingSegments = args.matchingSegmentCount(uri)
        val exact = args.isExact
        return NavMatch(destination, bundle, exact, matchingSegments, false)
    }
}

/*
 * Finds destinations in a NavGraph's nodeStack by id, by route or by request match. On request it
 * widens the search to nested graphs and to the parent graph. Each nested graph and the parent
 * have their own searcher, so a lookup recurses one graph at a time. Each recursive call passes
 * the current graph as startDestination, which stops the callee from searching back into the
 * caller.
 */
package app.navigation

import androidx.collection.SparseArrayCompat
import androidx.collection.valueIterator
import nav.NavDestination
import nav.NavGraph
import nav.NavMatch
import requests.NavRequest

class NavGraphSearcher(
    val graph: NavGraph
) {

    /**
     * Child destinations keyed by id. Every lookup in this class reads from it.
     */
    val nodeStack: SparseArrayCompat<NavDestination> = SparseArrayCompat(0)

    var depth: Int = 0

    var lastRoute: String? = null

    var startRoute: String? = null

    fun findDestinationById(destinationId: Int): NavDestination? {
        return findDestinationInTree(destinationId, graph, null, false)
    }

    fun findDestinationByRoute(route: String, searchParents: Boolean): NavDestination? {
        val destinations = nodeStack.valueIterator().asSequence()
        // A node matches when its route is exactly equal, case included, or when its matchRoute
        // returns non-null. The first match in iteration order wins.
        val matched = destinations.find { node ->
            node.routeInfo.route.equals(route, false) || node.routeInfo.matchRoute(
                route
            ) != null
        }
        val found = if (matched != null) {
            matched
        } else if (searchParents) {
            // With no parent or a blank route the search ends in null. Otherwise the parent's
            // searcher repeats it with searchParents set, climbing toward the root.
            val parentGraph = graph.parent ?: return null
            if (route.isBlank()) return null
            parentGraph.searcher.findDestinationByRoute(route, true)
        } else return null

        return found
    }

    // Looks in this graph first, then optionally in nested graphs, then in the parent graph.
    fun findDestinationInTree(
        targetId: Int,
        startDestination: NavDestination?,
        lastVisited: NavDestination?,
        searchParents: Boolean
    ): NavDestination? {
        val existing = nodeStack.get(targetId)
        // When lastVisited is given, a direct hit counts only if it is that same node under the
        // same parent. Otherwise the search moves on to children and the parent.
        val existingResult = if (lastVisited != null) {
            if (existing == lastVisited && existing?.parent == lastVisited.parent) existing else null
        } else {
            existing
        }
        if (existingResult != null) return existingResult

        val resultFromChildren = if (searchParents) {
            // Only nested graphs other than startDestination are searched. Each gets this graph as
            // its start, so it will not recurse back here, and the first non-null result wins.
            val found = nodeStack.valueIterator().asSequence().firstNotNullOfOrNull { item ->
                if (item is NavGraph && item != startDestination) {
                    item.searcher.findDestinationInTree(targetId, graph, lastVisited, true)
                } else {
                    null
                }
            }
            found
        } else {
            null
        }

        val result = if (resultFromChildren != null) {
            resultFromChildren
        } else {
            val parent = graph.parent
            // Reaching the root, or a parent the search came from, ends the search with null.
            if (parent == null) return null
            if (parent == startDestination) return null
            parent.searcher.findDestinationInTree(targetId, graph, lastVisited, searchParents)
        }
        return result
    }

    // Picks the best of the current match, the children's matches and the parent's match.
    fun findMatchWithArgs(
        currentMatch: NavMatch?,
        request: NavRequest,
        searchParents: Boolean,
        lastVisited: NavDestination
    ): NavMatch? {
        // Each child except lastVisited is asked for its own match, and the greatest is kept by
        // NavMatch's ordering.
        val matches = graph.asSequence().mapNotNull { child ->
            if (child != lastVisited) child.findMatch(request) else null
        }.toList()

        val maxChildrenMatch = matches.maxOrNull()

        val parent = graph.parent
        val partialMatch = if (searchParents && parent != null && parent != lastVisited) {
            parent.findMatchInParent(request, graph)
        } else {
            null
        }

        // Null candidates are dropped. The greatest of up to three remaining matches is returned,
        // or null if none exists.
        return listOfNotNull(currentMatch, maxChildrenMatch, partialMatch).maxOrNull()
    }
}

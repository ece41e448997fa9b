/*
 * Shows the bottom navigation bar on every route except detail pages, whose routes begin with
 * "detail/".
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun RouteBottomBar(route: String, nav: NavHostController) {
    if (!route.startsWith("detail/")) {
        BottomNavigation(nav, route)
    }
}

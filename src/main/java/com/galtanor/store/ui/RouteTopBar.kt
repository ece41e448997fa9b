/*
 * Picks the top bar from the composition-local design flag, falling back to GaltaNorTopBar when it
 * is off.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.galtanor.store.ui.theme.LocalAmethystDesign

@Composable
internal fun RouteTopBar(route: String, nav: NavHostController) {
    if (LocalAmethystDesign.current) {
        AmethystTopBar(route, nav)
    } else {
        // Back appears only on detail and collection routes and pops one back-stack entry.
        GaltaNorTopBar(
            showBack = route.startsWith("detail/") || route.startsWith("collection/"),
            onBack = { nav.popBackStack() },
        )
    }
}

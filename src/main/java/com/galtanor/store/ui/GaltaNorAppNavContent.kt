/*
 * Hosts the app's navigation graph, mapping each route string to a screen and handing it the
 * shared state and services passed in by the caller. The amethyst flag and the current route
 * decide the content padding, and the amethyst flag also picks between slide-and-fade and plain
 * fade transitions. Catalog, search and page states come from outside the graph, so destinations
 * read state held above it rather than creating their own.
 */
package com.galtanor.store.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.galtanor.store.GaltaNorApplication

@Composable
internal fun GaltaNorAppNavContent(
    padding: PaddingValues,
    amethyst: Boolean,
    route: String,
    nav: NavHostController,
    catalog: HomeCatalogState,
    application: GaltaNorApplication,
    rootOwner: ViewModelStoreOwner,
    searchState: CatalogSearchState,
    appsState: CatalogPageState,
    gamesState: CatalogPageState,
    theme: String,
    onThemeChange: (String) -> Unit
) {
        // Any route beginning with "detail/" (such as one built from "detail/{package}") keeps the
        // caller's full padding, even under amethyst.
        val detail = route.startsWith("detail/")
        // The amethyst theme lets pages run under the bottom bar and drops the horizontal insets
        val pageContentPadding = if (amethyst && !detail) PaddingValues(
            top = padding.calculateTopPadding(),
            bottom = (padding.calculateBottomPadding() - 22.dp).coerceAtLeast(0.dp)
        ) else padding
        // Without amethyst, pages only fade: 160 ms in and 100 ms out, with no slide.
        NavHost(
            navController = nav,
            startDestination = "home",
            modifier = Modifier.padding(pageContentPadding),
            enterTransition = {
                if (amethyst) {
                    // The slide offset is the navigationDirection result times the content width
                    // divided by 18. For example, a result of 1 on a 1080-pixel-wide page starts
                    // it 60 pixels to the right.
                    fadeIn(tween(240)) + slideInHorizontally(tween(280, easing = CubicBezierEasing(.22f, .8f, .25f, 1f))) {
                        // The third argument is false for forward navigation and true for pops, so
                        // navigationDirection can tell the two apart.
                        navigationDirection(initialState.destination.route, targetState.destination.route, false) * it / 18
                    }
                } else fadeIn(tween(160))
            },
            exitTransition = {
                if (amethyst) {
                    // The exit offset is negated, so the outgoing page moves opposite to the
                    // incoming one.
                    fadeOut(tween(240)) + slideOutHorizontally(tween(280, easing = CubicBezierEasing(.22f, .8f, .25f, 1f))) {
                        -navigationDirection(initialState.destination.route, targetState.destination.route, false) * it / 18
                    }
                } else fadeOut(tween(100))
            },
            popEnterTransition = {
                if (amethyst) {
                    // Pop transitions use the same curve and timing as forward ones and differ
                    // only in passing true to navigationDirection.
                    fadeIn(tween(240)) + slideInHorizontally(tween(280, easing = CubicBezierEasing(.22f, .8f, .25f, 1f))) {
                        navigationDirection(initialState.destination.route, targetState.destination.route, true) * it / 18
                    }
                } else fadeIn(tween(160))
            },
            popExitTransition = {
                if (amethyst) {
                    fadeOut(tween(240)) + slideOutHorizontally(tween(280, easing = CubicBezierEasing(.22f, .8f, .25f, 1f))) {
                        -navigationDirection(initialState.destination.route, targetState.destination.route, true) * it / 18
                    }
                } else fadeOut(tween(100))
            }
        ) {
            // The "home" start destination receives the shared catalog state rather than building
            // its own.
            composable("home") { HomeRoute(catalog, application, nav, it) }
            // The key argument is read by the route; its page state lives on rootOwner.
            composable("collection/{key}") { CollectionRoute(rootOwner, application, nav, it) }
            composable("search") { SearchRoute(application, nav, searchState, it) }
            // These destination functions return a content lambda that is invoked with the
            // animated scope (this) and the back stack entry.
            composable("apps") { AppsCatalogDestination(application, nav, appsState)(this, it) }
            composable("games") { GamesCatalogDestination(application, nav, gamesState)(this, it) }
            composable("downloads") { DownloadsDestination(application)(this, it) }
            composable("account") { MeDestination(application, nav)(this, it) }
            // Settings receives the current theme and reports theme changes back through
            // onThemeChange.
            composable("settings") { StoreSettingsDestination(theme, onThemeChange, application, nav, catalog)(this, it) }
            composable("installed") { InstalledAppsDestination(nav, application)(this, it) }
            composable("archives") { LocalArchivesRoute(application, it) }
            // The cleaner screen takes no services or navigation controller.
            composable("cleaner") { CleanerScreen() }
            // The package argument is read from the back stack entry by DetailRoute.
            composable("detail/{package}") { DetailRoute(application, it) }
        }
}

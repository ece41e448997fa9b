/*
 * Wraps the games catalog route: invoke hands the kind game, the application's repository, the
 * navigation controller and its own page state to KindCatalogScreen.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.GaltaNorApplication

internal class GamesCatalogDestination(
    private val application: GaltaNorApplication,
    private val navController: NavHostController,
    private val gamesState: CatalogPageState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The apps catalog gets the same repository but a separate state parameter.
        KindCatalogScreen(
            "game", application.repository, navController, gamesState,
        )
    }
}

/*
 * Wraps the apps catalog route: invoke hands the kind app, the application's repository, the
 * navigation controller and a page state supplied at construction to KindCatalogScreen.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.GaltaNorApplication

internal class AppsCatalogDestination(
    private val application: GaltaNorApplication,
    private val navController: NavHostController,
    private val appsState: CatalogPageState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The page state is held by this instance, so every invoke passes the same object.
        KindCatalogScreen(
            "app", application.repository, navController, appsState,
        )
    }
}

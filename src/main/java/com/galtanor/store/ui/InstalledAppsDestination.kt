/*
 * Renders the installed apps route, passing the navigation controller, the application's
 * repository and its downloads object to InstalledAppsScreen.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.GaltaNorApplication

/**
 * The constructor takes the navigation controller before the application, the reverse of the
 * others.
 */
class InstalledAppsDestination(
    private val navController: NavHostController,
    private val application: GaltaNorApplication,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        InstalledAppsScreen(navController, application.repository, application.downloads)
    }
}

/*
 * Renders the Me route by passing the application's repository and downloads object, then the
 * navigation controller, to MeScreen.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.GaltaNorApplication

class MeDestination(
    private val application: GaltaNorApplication,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MeScreen(application.repository, application.downloads, navController)
    }
}

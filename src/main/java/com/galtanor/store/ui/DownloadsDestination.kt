/*
 * Renders the downloads route by passing the application's downloads object to DownloadsScreen;
 * unlike its neighbours it takes no navigation controller.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galtanor.store.GaltaNorApplication

class DownloadsDestination(
    private val application: GaltaNorApplication,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DownloadsScreen(application.downloads)
    }
}

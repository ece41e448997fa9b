/*
 * Renders the store settings route: it forwards the theme and its change callback to
 * StoreSettingsScreen, and fills in the contact and about fields from the bootstrap data held by
 * the home catalog state.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.api.BootstrapData

class StoreSettingsDestination(
    private val theme: String,
    private val onThemeChange: (String) -> Unit,
    private val application: GaltaNorApplication,
    private val navController: NavHostController,
    private val catalog: HomeCatalogState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each field is read only when catalog.state is LoadState.Ready; in any other state, or
        // when the field is null, null is passed instead.
        val publicEmail = (catalog.state as? LoadState.Ready<BootstrapData>)?.value?.publicEmail
        val websiteUrl =
            (catalog.state as? LoadState.Ready<BootstrapData>)?.value?.websiteUrl
        val about = (catalog.state as? LoadState.Ready<BootstrapData>)?.value?.about
        // The theme is fixed at construction, so a changed theme reaches this screen only through
        // a new destination instance.
        StoreSettingsScreen(
            theme,
            onThemeChange,
            application.repository,
            application.downloads,
            navController,
            publicEmail = publicEmail,
            websiteUrl = websiteUrl,
            about = about,
        )
    }
}

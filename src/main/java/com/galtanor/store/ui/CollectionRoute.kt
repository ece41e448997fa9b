/*
 * Shows the collection screen for a back-stack entry. It reads the key argument, fetches a view
 * model held by the root owner under a name built from that key, and passes both to
 * CollectionScreen with the shared repository and controller.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtanor.store.GaltaNorApplication

@Composable internal fun AnimatedContentScope.CollectionRoute(rootOwner: ViewModelStoreOwner, application: GaltaNorApplication, nav: NavHostController, stack: NavBackStackEntry) {
    // A missing argument becomes an empty string, so every keyless entry shares the "collection-"
    // view model.
    val key = stack.arguments?.getString("key").orEmpty()
    // One view model per collection key, scoped to the root owner so it survives navigation
    val state: CatalogPageState = viewModel(
        viewModelStoreOwner = rootOwner,
        key = "collection-$key",
        extras = (rootOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    )
    CollectionScreen(key, application.repository, state, nav)
}

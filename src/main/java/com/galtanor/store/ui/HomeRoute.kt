/*
 * Shows HomeScreen for the home destination, passing the caller-held catalog state, the
 * application's repository and downloads, and the navigation controller for moving to other
 * screens.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtanor.store.GaltaNorApplication

@Composable internal fun AnimatedContentScope.HomeRoute(catalog: HomeCatalogState, application: GaltaNorApplication, nav: NavHostController, backStackEntry: NavBackStackEntry) =
    HomeScreen(catalog, application.repository, nav, application.downloads)

/*
 * Shows SearchScreen for the search destination, passing the application's repository, the
 * navigation controller and a search state owned by the caller rather than created here.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galtanor.store.GaltaNorApplication

@Composable internal fun AnimatedContentScope.SearchRoute(application: GaltaNorApplication, nav: NavHostController, searchState: CatalogSearchState, backStackEntry: NavBackStackEntry) =
    SearchScreen(application.repository, nav, searchState)

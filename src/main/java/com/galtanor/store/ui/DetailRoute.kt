/*
 * Shows DetailScreen for the package named in the back-stack entry, handing it the application's
 * repository and downloads.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galtanor.store.GaltaNorApplication

/**
 * A missing package argument becomes an empty string, never null.
 */
@Composable internal fun AnimatedContentScope.DetailRoute(application: GaltaNorApplication, backStackEntry: NavBackStackEntry) = DetailScreen(
    packageName = backStackEntry.arguments?.getString("package").orEmpty(),
    repository = application.repository,
    downloads = application.downloads,
)

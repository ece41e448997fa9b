/*
 * Shows LocalArchivesScreen for its destination, giving it the application's downloads as its only
 * input.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.galtanor.store.GaltaNorApplication

@Composable internal fun AnimatedContentScope.LocalArchivesRoute(application: GaltaNorApplication, backStackEntry: NavBackStackEntry) =
    LocalArchivesScreen(application.downloads)

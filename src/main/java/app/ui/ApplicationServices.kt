package app.ui

import com.galtanor.store.GaltaNorApplication

// The other release's route classes (ScreenRoute, HomeRouteFactory) reach the application's one
// repository and one download manager by these calls.
internal fun GaltaNorApplication.repository() = repository

/**
 * Returns the application's downloads property, its one download manager.
 */
internal fun GaltaNorApplication.services() = downloads

/*
 * Groups the installed apps for an update check; device defaults to null and refresh defaults to
 * false.
 */
package com.galtanor.store.data.api

data class UpdateRequest(
    val apps: List<InstalledApp>,
    val device: UpdateDevice? = null,
    val refresh: Boolean = false
)

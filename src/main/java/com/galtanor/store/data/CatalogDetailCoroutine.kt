/*
 * Loads an app's detail and its version list for one platform at the same time, then combines them
 * into a CatalogDetail.
 */
package com.galtanor.store.data

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun catalogDetail(
    repository: StoreRepository,
    appId: String,
    platform: String
): CatalogDetail = coroutineScope {
    // App and versions are requested concurrently.
    val app = async { fetchApp(repository, appId, platform) }
    val versions = async { fetchVersions(repository, appId, platform) }
    // If either request fails, coroutineScope cancels the other and rethrows the failure from this
    // call.
    CatalogDetail(
        app = app.await(),
        versions = versions.await()
    )
}

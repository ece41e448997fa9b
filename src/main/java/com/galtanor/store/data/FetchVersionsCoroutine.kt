/*
 * Requests an app's version list for one platform and returns the response's data payload.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.AppVersion

suspend fun fetchVersions(
    repository: StoreRepository,
    appId: String,
    platform: String
): List<AppVersion> =
    repository.api.versions(appId, platform).data

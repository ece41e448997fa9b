package com.galtanor.store.data

/**
 * Returns only the data field of the response.
 */
suspend fun fetchVersions(
    repository: StoreRepository,
    appId: String,
    platform: String
): List<String> =
    repository.api.versions(appId, platform).data

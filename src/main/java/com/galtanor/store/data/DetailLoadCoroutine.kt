/*
 * Counts each detail load on the repository, then fetches the app and its versions together.
 */
package com.galtanor.store.data

suspend fun StoreRepository.loadDetail(appId: String, platform: String): CatalogDetail {
    requestCounter.incrementAndGet()
    return catalogDetail(this, appId, platform)
}

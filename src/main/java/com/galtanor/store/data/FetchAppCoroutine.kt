/*
 * Requests one app's detail for a platform and returns the response's data field.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.AppDetail

suspend fun fetchApp(repository: StoreRepository, appId: String, platform: String): AppDetail =
    repository.api.app(appId, platform).data

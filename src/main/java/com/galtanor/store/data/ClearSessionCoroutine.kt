/*
 * Ends the session by erasing the persisted token and clearing the in-memory token, all while
 * holding the repository mutex.
 */
package com.galtanor.store.data

import kotlinx.coroutines.sync.withLock

suspend fun clearSession(repository: StoreRepository) {
    repository.mutex.withLock {
        repository.accountStore.writeValue("token", null)
        repository.tokenState.value = null
        repository.tokenSaved = true
    }
}

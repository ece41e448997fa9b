/*
 * Reads the stored token into tokenState only on the first call, under the shared mutex; after
 * that, or once TokenSaver has run, it leaves the value alone.
 */
package com.galtanor.store.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Also a coroutine block: `withContext(Dispatchers.IO, TokenLoader(repository))` loads the token. */
internal class TokenLoader(private val owner: StoreRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() = owner.mutex.withLock {
        if (!owner.tokenSaved) {
            owner.tokenState.value = owner.accountStore.readValue("token")
            owner.tokenSaved = true
        }
    }
}

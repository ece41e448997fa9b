/*
 * Saves the token to accountStore and tokenState under the shared mutex, so a later TokenLoader
 * keeps it.
 */
package com.galtanor.store.data

import kotlinx.coroutines.sync.withLock

internal class TokenSaver(private val owner: StoreRepository, private val tokenValue: String) {
    suspend fun save() = owner.mutex.withLock {
        owner.accountStore.writeValue("token", tokenValue)
        owner.tokenState.value = tokenValue
        owner.tokenSaved = true
    }
}

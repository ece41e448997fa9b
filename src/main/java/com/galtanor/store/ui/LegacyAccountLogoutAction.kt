package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.UserProfile

internal class LegacyAccountLogoutAction(
    private val repository: StoreRepository,
    private val profileState: MutableState<UserProfile?>
) {
    /**
     * A missing bearer also lands in the ignored failure.
     */
    suspend operator fun invoke() {
        // A failed server logout is ignored; the local token is cleared either way.
        runCatching { repository.api.logout(repository.bearer!!) }
        // The token is cleared before the profile is reset, so the signed-out view never sees a
        // live token.
        repository.clearToken()
        profileState.value = null
    }
}

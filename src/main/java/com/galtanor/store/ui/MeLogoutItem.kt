/*
 * Renders a full-width logout button for a lazy list that, on click, launches the server logout in
 * the given coroutine scope. A successful call clears the stored token and empties the profile
 * state, while a failure leaves both in place and writes a translated error into the message
 * state.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MeLogoutItem(
    private val scope: CoroutineScope,
    private val repository: StoreRepository,
    private val text: (String) -> String,
    private val profile: MutableState<UserProfile?>,
    private val message: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        OutlinedButton(
            onClick = {
                scope.launch {
                    val result = runCatching {
                        // With no bearer token the let is skipped and the block yields null, which
                        // still counts as success, so local state is cleared anyway.
                        repository.bearer?.let { repository.api.logout(it) }
                    }
                    // The local token is only dropped once the server call went through
                    if (result.isSuccess) {
                        repository.clearToken()
                        profile.value = null
                    }
                    result.onFailure { message.value = text(mobileErrorKey(it)) }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = { Text(t("logout")) }
        )
    }
}

/*
 * Loads the signed-in user's profile into shared Compose state. It clears the profile first and
 * stops quietly without an authorization header. Otherwise it stores the fetched data, or passes
 * the mapped error code through the formatter into the error state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.UserProfile
import app.ui.errorCode as mapError

internal class UserProfileLoader(
    private val repository: StoreRepository,
    private val profileState: MutableState<UserProfile?>,
    private val errorState: MutableState<String?>,
    private val errorFormatter: (String) -> String,
) {
    suspend fun load() {
        profileState.value = null
        val auth = repository.authorizationHeader() ?: return
        val result = runCatching { repository.api.me(auth).data }
        if (result.isSuccess) {
            profileState.value = result.getOrNull()
        }
        result.exceptionOrNull()?.let {
            errorState.value = errorFormatter(mapError(it))
        }
    }
}

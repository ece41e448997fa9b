package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository

/**
 * Видаляє токен на сервері й очищає локальний стан.
 *
 * Якщо запит не вдався, сесія лишається, а користувач бачить повідомлення про помилку.
 */
private class LogoutCoroutine(
    private val store: StoreRepository,
    private val sessionState: MutableState<Any?>,
    private val errorMessageState: MutableState<String?>,
    private val errorMapper: (String) -> String
) {
    suspend fun invoke() {
        // When no authorization header exists, the call is skipped and still counts as success, so
        // the session is cleared locally.
        val result = runCatching { store.authorizationHeader()?.let { store.api.logout(it) } }
        // The session is cleared only after a successful request; on failure it stays and an error
        // is shown.
        if (result.isSuccess) {
            store.clearSession()
            sessionState.value = null
        } else {
            result.exceptionOrNull()?.let { errorMessageState.value = errorMapper(errorCode(it)) }
        }
    }

}

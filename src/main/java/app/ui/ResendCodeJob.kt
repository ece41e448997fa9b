/*
 * Asks the API to resend a code with the session's authorization header, passes any error through
 * onError into errorMessage, and clears the loading flag either way.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository

private class ResendCodeJob(
    private val session: StoreRepository,
    private val onError: (String) -> String,
    private val errorMessage: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    suspend fun run() {
        // A missing header makes requireNotNull throw inside runCatching, so it is reported like
        // any request error.
        val error = kotlin.runCatching { session.api.resend(requireNotNull(session.authorizationHeader())) }.exceptionOrNull()
        if (error != null) {
            errorMessage.value = onError(UiStrings.errorCode(error))
        }
        loading.value = false
    }
}

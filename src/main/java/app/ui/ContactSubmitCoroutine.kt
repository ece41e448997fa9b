/*
 * Sends the trimmed contact form fields through store.api.contact, then sets sentState to true on
 * success or stores the mapped error text on failure. The form fields themselves are left
 * unchanged.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.ContactRequest

suspend fun submitContact(store: StoreRepository, nameField: MutableState<String>, emailField: MutableState<String>, subjectField: MutableState<String>, messageField: MutableState<String>, sentState: MutableState<Boolean>, errorMapper: (String) -> String, errorState: MutableState<String?>, loadingState: MutableState<Boolean>) {
    runCatching {
        store.api.contact(
            ContactRequest(
                emailField.value.trim(),
                nameField.value.trim(),
                subjectField.value.trim(),
                messageField.value.trim()
            )
        )
    }.onSuccess {
        sentState.value = true
    }.onFailure {
        errorState.value = errorMapper(it.errorCode)
    }
    // Runs after either outcome, so the loading flag is cleared whether or not the request
    // succeeded.
    loadingState.value = false
}

/*
 * Asks the server to resend using the stored bearer token, turns any failure into a translated
 * error, then clears the busy flag.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository

internal suspend fun accountDialogResend(
    repository: StoreRepository,
    text: (String) -> String,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>
) {
    runCatching {
        // A null bearer throws inside runCatching, so it ends as an error message and not a crash.
        repository.api.resend(requireNotNull(repository.bearer))
    }.onFailure { error ->
        setAccountDialogError(errorState, text(mobileErrorKey(error)))
    }
    // This runs after both success and failure.
    setAccountDialogBusy(busyState, false)
}

/*
 * Requests an OTP resend with the stored bearer token and writes a success or error message to the
 * shared message state.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository

internal class LegacyAccountResendAction(
    private val repository: StoreRepository,
    private val messageState: MutableState<String?>
) {
    suspend operator fun invoke() {
        // A null bearer makes !! throw inside runCatching, so that case ends in onFailure.
        val result = runCatching { repository.api.resend(repository.bearer!!) }
        result.onSuccess { messageState.value = "Đã gửi lại OTP" }
        result.onFailure { messageState.value = it.message }
    }
}

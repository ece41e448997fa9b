/*
 * Submits the entered OTP with the stored bearer token; on success the returned profile is
 * published, and on failure only the error message is set.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.UserProfile
import com.galtanor.store.data.api.VerifyRequest

internal class LegacyAccountVerifyAction(
    private val repository: StoreRepository,
    private val otpState: MutableState<String>,
    private val profileState: MutableState<UserProfile?>,
    private val messageState: MutableState<String?>
) {
    suspend operator fun invoke() {
        val result = runCatching { repository.api.verify(repository.bearer!!, VerifyRequest(otpState.value)).data }
        // Success leaves messageState untouched, so any earlier error text is kept.
        result.onSuccess { profileState.value = it }
        result.onFailure { messageState.value = it.message }
    }
}

/*
 * Sends a registration or login request, chosen by registerState, built from the entered fields
 * and the device model. It saves the returned token, then writes the profile or the error message
 * back into the caller's states and clears the busy flag.
 */
package com.galtanor.store.ui

import android.os.Build

import androidx.compose.runtime.MutableState

import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.LoginRequest
import com.galtanor.store.data.api.RegisterRequest
import com.galtanor.store.data.api.UserProfile

internal suspend fun submitLegacyAccount(
    repository: StoreRepository,
    registerState: MutableState<Boolean>,
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    profileState: MutableState<UserProfile?>,
    messageState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    runCatching {
        val resp = if (registerState.value) {
            repository.api.register(RegisterRequest(nameState.value, emailState.value, passwordState.value, passwordState.value, Build.MODEL))
        } else {
            repository.api.login(LoginRequest(emailState.value, passwordState.value, Build.MODEL))
        }
        // Because the token is saved inside runCatching, a failure here shows an error message
        // instead of the profile.
        repository.saveToken(resp.token)
        resp
    }.onSuccess {
        profileState.value = it.data
        passwordState.value = ""
    }.onFailure { messageState.value = it.message }
    busyState.value = false
}

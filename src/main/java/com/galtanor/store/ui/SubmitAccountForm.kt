/*
 * Sends the account form to the API for the current mode and moves the dialog between modes based
 * on the reply. Forgot leads to reset, and reset leads back to login. Login or register either
 * close the dialog or switch to verify when the email is unverified. Any failure becomes a text
 * error, and busy is cleared afterwards.
 */
package com.galtanor.store.ui

import android.os.Build
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.ForgotRequest
import com.galtanor.store.data.api.LoginRequest
import com.galtanor.store.data.api.RegisterRequest
import com.galtanor.store.data.api.ResetRequest
import com.galtanor.store.data.api.UserProfile
import com.galtanor.store.data.api.VerifyRequest

internal suspend fun submitAccountForm(
    repository: StoreRepository,
    onProfile: (UserProfile) -> Unit,
    onClose: () -> Unit,
    mode: MutableState<String>,
    email: MutableState<String>,
    otp: MutableState<String>,
    password: MutableState<String>,
    confirmation: MutableState<String>,
    name: MutableState<String>,
    text: (String) -> String,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    // Any exception, including one from requireNotNull below, goes to onFailure; the early returns
    // count as success, so no error is set.
    runCatching {
        val response =
            when (mode.value) {
                "register" ->
                    repository.api.register(
                        RegisterRequest(
                            name = name.value.trim(),
                            email = email.value.trim(),
                            password = password.value,
                            confirmation = confirmation.value,
                            deviceName = Build.MODEL,
                        ),
                    )
                "forgot" -> {
                    repository.api.forgot(ForgotRequest(email.value.trim()))
                    // Only the code request is sent here; the reset mode then collects the otp and
                    // the new password.
                    mode.value = "reset"
                    return@runCatching
                }
                "reset" -> {
                    repository.api.reset(
                        ResetRequest(
                            email = email.value.trim(),
                            otp = otp.value,
                            password = password.value,
                            confirmation = confirmation.value,
                        ),
                    )
                    // Secrets are cleared only after a successful reset; email stays filled so
                    // login can follow.
                    password.value = ""
                    confirmation.value = ""
                    otp.value = ""
                    mode.value = "login"
                    return@runCatching
                }
                "verify" -> {
                    // Without a stored bearer token, requireNotNull throws and the error message
                    // is shown instead.
                    val envelope =
                        repository.api.verify(
                            requireNotNull(repository.bearer),
                            VerifyRequest(otp.value),
                        )
                    onProfile(envelope.data)
                    onClose()
                    return@runCatching
                }
                else ->
                    repository.api.login(
                        LoginRequest(
                            email = email.value.trim(),
                            password = password.value,
                            deviceName = Build.MODEL,
                        ),
                    )
            }
        // The token is stored for both login and register, even when the account still needs
        // verification.
        repository.saveToken(response.token)
        onProfile(response.data)
        password.value = ""
        confirmation.value = ""
        // An unverified email keeps the dialog open in verify mode instead of closing it.
        if (!response.data.emailVerified) {
            mode.value = "verify"
        } else {
            onClose()
        }
    }.onFailure { error.value = text(mobileErrorKey(it)) }
    // Runs after success, an early return or a failure alike, re-enabling the form.
    busy.value = false
}

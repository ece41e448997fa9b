/*
 * Builds a suspend block that runs one auth step picked by the mode state and then moves the mode
 * forward: forgot goes to reset, reset goes back to login, and login or register goes to verify
 * when the email is unverified. Verify, or a verified login, ends the flow with onDone. Form
 * values come from the shared MutableState fields. Any exception is turned into a message through
 * errorCode and translate. The block sets loading to false after every outcome but never sets it
 * to true.
 */
package app.ui

import android.os.Build
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.ForgotRequest
import com.galtanor.store.data.api.LoginRequest
import com.galtanor.store.data.api.RegisterRequest
import com.galtanor.store.data.api.ResetRequest
import com.galtanor.store.data.api.UserProfile
import com.galtanor.store.data.api.VerifyRequest
import kotlinx.coroutines.CoroutineScope

/** Submits the auth form for the current mode; a failure becomes a translated error message. */
fun authSubmitAction(
    repository: StoreRepository,
    onProfile: (UserProfile) -> Unit,
    onDone: () -> Unit,
    mode: MutableState<String>,
    email: MutableState<String>,
    code: MutableState<String>,
    password: MutableState<String>,
    passwordConfirm: MutableState<String>,
    name: MutableState<String>,
    translate: (String) -> String,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        // Any mode other than forgot, reset or verify, including register, reaches the else
        // branch, so an unknown mode acts as login.
        when (mode.value) {
            "forgot" -> {
                repository.api.forgot(ForgotRequest(email.value.trim()))
                mode.value = "reset"
            }
            "reset" -> {
                repository.api.reset(
                    ResetRequest(email.value.trim(), code.value, password.value, passwordConfirm.value),
                )
                // The secrets are cleared only after reset succeeds; a thrown exception skips
                // these lines, so the user can retry with the fields still filled.
                password.value = ""
                passwordConfirm.value = ""
                code.value = ""
                mode.value = "login"
            }
            "verify" -> {
                // Verify needs the token saved by an earlier login or register; with none stored,
                // requireNotNull throws and the error message is shown.
                val token = requireNotNull(repository.authToken())
                val envelope = repository.api.verify(token, VerifyRequest(code.value))
                onProfile(envelope.data)
                onDone()
            }
            else -> {
                val response = if (mode.value == "register") {
                    repository.api.register(
                        RegisterRequest(
                            name.value.trim(),
                            email.value.trim(),
                            password.value,
                            passwordConfirm.value,
                            Build.MODEL,
                        ),
                    )
                } else {
                    repository.api.login(LoginRequest(email.value.trim(), password.value, Build.MODEL))
                }
                // The token is saved first so that a later verify step can read it through
                // authToken.
                repository.saveToken(response.token)
                onProfile(response.data)
                password.value = ""
                passwordConfirm.value = ""
                // An unverified account keeps the form open in verify mode instead of finishing.
                if (!response.data.emailVerified) {
                    mode.value = "verify"
                } else {
                    onDone()
                }
            }
        }
    }.exceptionOrNull()?.let { error.value = translate(errorCode(it)) }
    loading.value = false
}

/*
 * Renders the sign-in form inside a column, choosing which inputs appear from the literal mode
 * string held in modeState. Each field value, the busy flag and the error text live in
 * MutableState objects owned by the caller. This composable only reads them and passes remembered
 * handlers that receive those states. Submitting hands every state, the repository and the
 * callbacks to authAction. The secondary buttons beneath it depend on the mode. For example,
 * "register" shows name, email, password and confirm; "verify" shows only the OTP; "reset" shows
 * email, OTP, password and confirm.
 */
package app.ui

import com.galtanor.store.data.StoreRepository
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.AuthFormContent(
    modeState: MutableState<String>,
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    otpState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    scope: CoroutineScope,
    repository: StoreRepository,
    onAuthenticated: (String) -> Unit,
    onDismiss: () -> Unit,
    onMessage: (String) -> Unit,
    enabled: Boolean
) {
    // Modes are compared as exact strings, so an unrecognised mode shows only the email field and
    // the back-to-login button.
    if (modeState.value == "register") {
        // The value-change handler is remembered without keys, so the instance built on first
        // composition for this call site is reused on every recomposition.
        TextField(
            value = nameState.value,
            onValueChange = remember { StateSetterLambda(nameState, 1) },
            modifier = Modifier.fillMaxWidth().testTag("auth-name"),
            label = { Text(localizedString("name")) },
            singleLine = true,
            enabled = true
        )
    }
    // Email is hidden only in "verify"; every other mode, including "login", shows it.
    if (modeState.value != "verify") {
        TextField(
            value = emailState.value,
            onValueChange = remember { StateSetterLambda(emailState, 2) },
            modifier = Modifier.fillMaxWidth().testTag("auth-email"),
            label = { Text(localizedString("email")) },
            singleLine = true,
            enabled = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
    }
    // The OTP field appears in "verify" and "reset", with a numeric password keyboard.
    if (modeState.value in listOf("verify", "reset")) {
        Text(
            text = localizedString("otp_help"),
            style = MaterialTheme.typography.bodySmall
        )
        TextField(
            value = otpState.value,
            onValueChange = remember { StateSetterLambda(otpState, 3) },
            modifier = Modifier.fillMaxWidth().testTag("auth-otp"),
            label = { Text(localizedString("otp")) },
            singleLine = true,
            enabled = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
        )
    }
    // The password field appears in "login", "register" and "reset"; the confirm field below it
    // appears only in "register" and "reset".
    if (modeState.value in listOf("login", "register", "reset")) {
        val passwordValue = passwordState.value
        val passwordModifier = Modifier.fillMaxWidth().testTag("auth-password")
        val passwordLabel: @Composable () -> Unit = { Text(localizedString("password")) }
        // The toggle flips the shared passwordVisible flag, and the icon shows VisibilityOff while
        // the text is visible.
        val passwordVisibilityToggle: @Composable () -> Unit = {
            IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                Icon(
                    if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = localizedString(
                        if (passwordVisible.value) "hide_password" else "show_password"
                    )
                )
            }
        }
        TextField(
            value = passwordValue,
            onValueChange = remember { StateSetterLambda(passwordState, 4) },
            modifier = passwordModifier,
            label = passwordLabel,
            trailingIcon = passwordVisibilityToggle,
            singleLine = true,
            enabled = true,
            visualTransformation = if (passwordVisible.value) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )
        if (modeState.value != "login") {
            TextField(
                value = confirmPasswordState.value,
                onValueChange = remember { StateSetterLambda(confirmPasswordState, 5) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(localizedString("confirm_password")) },
                singleLine = true,
                enabled = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
        }
    }
    // A null error means no message row is drawn.
    val errorValue = errorState.value
    if (errorValue != null) {
        Text(
            text = errorValue,
            color = MaterialTheme.colorScheme.error
        )
    }
    // This lambda is rebuilt on each recomposition and passes the current state objects to
    // authAction.
    val submitAction = {
        authAction(
            scope, busyState, errorState, repository, onAuthenticated, onDismiss, modeState,
            emailState, otpState, passwordState, confirmPasswordState, nameState, onMessage
        )
    }
    // Enablement comes from the caller's enabled flag rather than busyState; busyState only
    // switches the label to the waiting text.
    Button(
        onClick = submitAction,
        modifier = Modifier.fillMaxWidth().testTag("auth-submit"),
        enabled = enabled,
        content = {
            Text(
                if (busyState.value) {
                    localizedString("please_wait")
                } else {
                    localizedString("auth_submit")
                }
            )
        }
    )
    // Secondary actions depend on the current form mode
    if (modeState.value == "login") {
        // Secondary buttons are disabled while busyState is true, so the mode cannot be switched
        // while a request is running.
        TextButton(
            onClick = remember { LaunchAction(1, modeState, errorState) },
            modifier = Modifier.testTag("auth-register"),
            enabled = !busyState.value,
            content = { Text(localizedString("register_instead")) }
        )
        TextButton(
            onClick = remember { ScreenActionRunnable(modeState, passwordState, errorState, 0) },
            modifier = Modifier.testTag("auth-forgot"),
            enabled = !busyState.value,
            content = { Text(localizedString("forgot_password")) }
        )
    } else if (modeState.value == "verify") {
        // Keyed on scope, repository and onMessage, so this handler is rebuilt when any of them
        // changes; the other buttons keep their first instance.
        TextButton(
            onClick = remember(scope, repository, onMessage) {
                ThunkAction(scope, busyState, repository, onMessage, errorState)
            },
            enabled = !busyState.value,
            content = { Text(localizedString("back_to_register")) }
        )
    } else {
        // This branch covers "register", "reset" and any other mode that is neither "login" nor
        // "verify".
        TextButton(
            onClick = remember { ForegroundSetupAction(modeState, passwordState, confirmPasswordState, errorState, 0) },
            enabled = !busyState.value,
            content = { Text(localizedString("back_to_login")) }
        )
    }
}

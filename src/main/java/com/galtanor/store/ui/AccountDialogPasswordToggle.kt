/*
 * Draws an icon button that flips a shared Boolean state deciding whether a password is shown.
 */
package com.galtanor.store.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AccountDialogPasswordToggle(
    private val showPassword: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Each click negates the current value, so two clicks bring back the starting state.
        IconButton(
            onClick = {
                showPassword.value = !showPassword.value
            }
        ) {
            // The state is read on each recomposition: true selects VisibilityOff, false selects
            // Visibility.
            Icon(
                if (showPassword.value) {
                    Icons.Default.VisibilityOff
                } else {
                    Icons.Default.Visibility
                },
                contentDescription = t("password")
            )
        }
    }
}

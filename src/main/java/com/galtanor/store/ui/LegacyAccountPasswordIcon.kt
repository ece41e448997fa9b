/*
 * Draws a visibility toggle icon whose image and content description both follow
 * showPasswordState, so the picture and the accessible text always agree.
 */
package com.galtanor.store.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LegacyAccountPasswordIcon(
    private val showPasswordState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // True shows the crossed-out icon.
        Icon(if (showPasswordState.value) Icons.Default.VisibilityOff else Icons.Default.Visibility, if (showPasswordState.value) "Ẩn mật khẩu" else "Hiện mật khẩu")
    }
}

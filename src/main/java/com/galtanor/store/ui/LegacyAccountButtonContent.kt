/*
 * Renders the inner content of an account button from two shared states: a small spinner while
 * busyState is true, otherwise one of two fixed text labels picked by registerState.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LegacyAccountButtonContent(
    private val busyState: MutableState<Boolean>,
    private val registerState: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        // Busy takes precedence, so the label is hidden while a request runs, whatever
        // registerState holds.
        if (busyState.value) {
            CircularProgressIndicator(Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
        } else {
            Text(if (registerState.value) "Đăng ký và nhận OTP" else "Đăng nhập")
        }
    }
}

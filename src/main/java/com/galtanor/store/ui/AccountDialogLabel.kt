/*
 * Shows the account dialog's action label by passing t a key chosen from the busy flag and the
 * form mode.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.AccountDialogLabel(
    busy: MutableState<Boolean>,
    mode: MutableState<String>,
) = Text(
        t(
            when {
                // Busy outranks every mode; other modes, such as login, become the key unchanged.
                busy.value -> "working"
                mode.value == "verify" -> "verify"
                mode.value == "forgot" -> "send"
                mode.value == "reset" -> "reset_password"
                else -> mode.value
            },
        ),
    )

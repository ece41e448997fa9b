/*
 * Shows the send button's label, switching to the working text while the shared busy state is set.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SendButtonLabel(private val busy: MutableState<Boolean>) {
    @Composable
    fun RowScope.Content() = Text(t(if (contactBusy(busy)) {
        "working"
    } else {
        "send"
    }))
}

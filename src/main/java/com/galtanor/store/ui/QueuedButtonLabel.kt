/*
 * Composable label whose text key is downloads when queued and update_now otherwise, passed
 * through t.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class QueuedButtonLabel(
    private val queued: Boolean,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(t(if (queued) "downloads" else "update_now"))
    }
}

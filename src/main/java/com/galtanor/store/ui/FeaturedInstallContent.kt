/*
 * Row content for a featured install action: a small spinner while busy, otherwise the localized
 * install label on a single ellipsized line.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class FeaturedInstallContent(private val busy: Boolean) {
    @Composable operator fun RowScope.invoke() {
        // busy is fixed at construction, so switching between spinner and label needs a new
        // instance.
        if (busy) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Text(t("install_now"), overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/*
 * Draws the filled left-chevron Material icon with its default tint, labeled "Ảnh trước" for
 * screen readers.
 */
package com.galtanor.store.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val PreviousImageIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ChevronLeft, "Ảnh trước")
}

/*
 * Draws the filled center-focus Material icon in fixed white, ignoring the surrounding content
 * color, labeled in Vietnamese for screen readers.
 */
package com.galtanor.store.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CenterFocusStrong
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val ResetZoomIcon: @Composable () -> Unit = {
    Icon(Icons.Default.CenterFocusStrong, "Đặt lại thu phóng", tint = Color.White)
}

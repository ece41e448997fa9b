/*
 * Icons for the image viewer and its navigation; every content description is a fixed Vietnamese
 * string, not a localize key.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CenterFocusStrong
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun ViewerCloseIcon() {
    Icon(close(), "Đóng", tint = Color.White)
}

@Composable
internal fun ResetZoomIcon() {
    Icon(Icons.Default.CenterFocusStrong, "Đặt lại thu phóng", tint = Color.White)
}

@Composable
internal fun PreviousImageIcon() {
    // No tint is given, so the arrows take the surrounding content color, unlike the white viewer
    // controls.
    Icon(Icons.Default.ChevronLeft, "Ảnh trước")
}

@Composable
internal fun NextImageIcon() {
    Icon(Icons.Default.ChevronRight, "Ảnh sau")
}

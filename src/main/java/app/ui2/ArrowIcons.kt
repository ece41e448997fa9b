package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.ui.graphics.vector.ImageVector

/** The forward arrow of the search bar (app/ui's SettingsScreens). */
fun getArrowForwardIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowForward

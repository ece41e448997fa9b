package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The settings icon that [SettingsScreens.Header] shows. */
internal object ArgumentChecks {
    /**
     * Icons.Default is the same set as Icons.Filled.
     */
    fun settingsIcon(): ImageVector = Icons.Default.Settings
}

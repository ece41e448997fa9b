package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.ui.graphics.vector.ImageVector

/** Vector icons that app/ui's SettingsScreens builds on first use and keeps here. */
object MailIcons {
    var wifi: ImageVector? = null
}

object AppIcons {
    /**
     * Stays null until a caller assigns it; downloads() never fills it.
     */
    var cached: ImageVector? = null

    fun downloads(): ImageVector = Icons.Default.Download
}

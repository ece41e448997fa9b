package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a file the server still has to prepare (the twin's AcquisitionRow uses the same). */
val PrepareDownloadIcon: ImageVector get() = Icons.Filled.Download

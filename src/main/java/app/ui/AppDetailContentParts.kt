/*
 * Supplies the detail screen with material icons, a metric tile and getter-named accessors of
 * AppDetail and AppCard, each passing straight through to Compose or a data-class property. The
 * overloads that take a composer hand off to the plain composable of the same role, so they draw
 * in whatever composition calls them.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.AppDetail

/** The pieces that [AppDetailContent] lays out. */
@Composable
internal fun UiStrings.localize(key: String, composer: Composer?): String = localize(key)

/**
 * The AutoMirrored arrow flips its direction in right-to-left layouts; the three filled icons
 * below keep theirs.
 */
internal fun arrowForwardIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowForward
internal fun downloadIcon(): ImageVector = Icons.Filled.Download
internal fun visibilityIcon(): ImageVector = Icons.Filled.Visibility
internal fun starIcon(): ImageVector = Icons.Filled.Star

/** One figure of the metrics strip: icon, value, and what it counts. */
@Composable
internal fun TitleCard(icon: ImageVector, value: String, label: String, modifier: Modifier, composer: Composer?, changed: Int) {
    // Icon, value and label stack vertically and centred; the caller's modifier sizes and places
    // the whole column.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null content description leaves screen readers with the two texts alone.
        Icon(icon, null, Modifier.size(20.dp), MaterialTheme.colorScheme.primary)
        Text(value, style = MaterialTheme.typography.titleMedium)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Forwards to the three-argument AppIcon, which passes only the path and the size on to the
 * store's icon.
 */
@Composable
internal fun AppIcon(iconPath: String, appName: String, size: Int, composer: Composer?, changed: Int) = AppIcon(iconPath, appName, size)

// The decompiled bodies read the data classes through their getters.
internal fun AppDetail.getRating() = rating
internal fun AppDetail.getDownloads() = downloads
internal fun AppDetail.getViews() = views
internal fun AppCard.getIcon() = icon
internal fun AppCard.getName() = name
internal fun AppCard.getCategory() = category
internal fun AppCard.getRating() = rating

/*
 * Stateless Compose pieces for store cards and rows, plus a wrapper that applies the app's
 * MaterialTheme. None of them keeps its own state. The caller passes in the selected, installing
 * and preparing flags and the install callback, and only a recomposition with new values changes
 * what is shown. The text styles and colours these pieces read come from MaterialTheme, so inside
 * ThemedContent they follow its chosen typography and colour scheme.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.icons.PrepareDownloadIcon
import app.theme.AlternateTypography
import app.theme.AppShapes
import app.theme.DefaultTypography
import com.galtanor.store.data.api.AppCard

/**
 * Draws a centered tile with an icon, a title and a status label. The label's text and colour both
 * switch on selected, and the secondary colour marks the selected option.
 */
@Composable
fun ThemeOptionContent(icon: ImageVector, title: String, selected: Boolean) {
    Column(
        Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
        Text(title, style = MaterialTheme.typography.titleSmall)
        Text(
            if (selected) UiStrings.localize("selected") else "Amethyst",
            color = if (selected) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Card body for one app, with the icon, name and install button stacked and centered. The name
 * keeps a minimum height of 40dp and shows at most two lines with an ellipsis, so cards in a grid
 * line up whatever the name length.
 */
@Composable
fun AppCardContent(
    appCard: AppCard,
    onInstall: () -> Unit,
    installing: Boolean,
) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        AppIcon(appCard.icon, appCard.name, 64)
        Text(appCard.name, modifier = Modifier.heightIn(min = 40.dp).fillMaxWidth(), overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.titleSmall)
        // While installing is true the button is disabled and shows "Installing", so further taps
        // cannot reach onInstall until the caller clears the flag. The test tag includes the
        // package name, which lets tests find each card's button.
        Button(
            onClick = onInstall,
            modifier = Modifier.fillMaxWidth().testTag("install-now-" + appCard.packageName),
            enabled = !installing,
            contentPadding = PaddingValues(horizontal = 6.dp),
        ) { Text(if (installing) "Installing" else "Install") }
    }
}

/**
 * Row offering to prepare one named artifact. It shows a letter badge, a title and a detail line,
 * and ends in either a progress spinner or a download icon depending on preparing.
 */
@Composable
fun PrepareArtifactRow(name: String, detail: String, preparing: Boolean) {
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFF30230B)) {
            // take(1) gives the first character of the name as the badge, or an empty badge when
            // the name is empty.
            Text(name.take(1), modifier = Modifier.padding(8.dp))
        }
        Spacer(Modifier.width(12.dp))
        // The weight gives the text column all width left over after the badge, the spacer and the
        // trailing 24dp indicator.
        Column(Modifier.weight(1f)) {
            Text(
                if (preparing) "\u0110ang chu\u1ea9n b\u1ecb $name\u2026" else "Chu\u1ea9n b\u1ecb $name",
                style = MaterialTheme.typography.titleSmall,
            )
            Text(formatDetail(detail), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The spinner and the icon share the 24dp size, so the row's layout does not shift when
        // preparing flips.
        if (preparing) {
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Icon(
                PrepareDownloadIcon,
                contentDescription = "Chu\u1ea9n b\u1ecb v\u00e0 t\u1ea3i $name",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Wraps content in MaterialTheme with the given colour scheme and the shared AppShapes.
 * alternateTypography picks between two typography sets, and everything inside reads the result
 * through MaterialTheme.
 */
@Composable
fun ThemedContent(alternateTypography: Boolean, colorScheme: ColorScheme, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = AppShapes,
        typography = if (alternateTypography) AlternateTypography else DefaultTypography,
        content = content,
    )
}

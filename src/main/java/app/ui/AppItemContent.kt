/*
 * Emits lazy list items for app cards and screenshots. Each card sits in a padded Surface whose
 * corner shape depends on its position. Each screenshot is a fixed-size clickable tile that
 * reports its own index through a callback and carries a matching test tag.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.actions.NavController
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.Screenshot
import com.galtanor.store.ui.ScreenshotImage

// Only the first and last rows round their outer corners, so the list reads as one card.
fun LazyListScope.AppCardItems(apps: List<AppCard>, navController: NavController) {
    // For three cards, index 0 rounds only its top corners, index 2 only its bottom corners, and
    // index 1 stays square. A single card has index 0 equal to lastIndex 0, so all four corners
    // round. An empty list emits nothing.
    itemsIndexed(apps) { index, card ->
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(
                topStart = if (index == 0) 20.dp else 0.dp,
                topEnd = if (index == 0) 20.dp else 0.dp,
                bottomEnd = if (index == apps.lastIndex) 20.dp else 0.dp,
                bottomStart = if (index == apps.lastIndex) 20.dp else 0.dp
            ),
            color = MaterialTheme.colorScheme.surface
        ) {
            // The row receives the index as well as the card.
            AppCardRow(index, card, navController)
        }
    }
}

fun LazyListScope.ScreenshotItems(
    screenshots: ArrayList<Screenshot>,
    onScreenshotClick: (Int) -> Unit,
    context: Context
) {
    // The index is the tile's position in screenshots, so the caller can map a click back to that
    // list. The test tag uses the same number, so the third tile is tagged "app-screenshot-2".
    itemsIndexed(screenshots) { index, screenshot ->
        Surface(
            onClick = { onScreenshotClick(index) },
            modifier = Modifier
                .testTag("app-screenshot-$index")
                .width(170.dp)
                .height(302.dp),
            shape = RoundedCornerShape(14.dp),
            color = MaterialTheme.colorScheme.surfaceContainerLowest
        ) {
            ScreenshotImage(screenshot, context)
        }
    }
}

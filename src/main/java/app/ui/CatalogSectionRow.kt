/*
 * Builds a catalog section's see-all action, which defers to CollectionRouteAction when invoked,
 * and the section's horizontal row of tappable app cards.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.ui.AppIcon

/** "See all" of a catalog section ([StoreComposables] branch 2): opens the section's paged collection. */
internal fun SectionNavigateAction(kind: Int, key: String, navController: NavController): () -> Unit =
    { CollectionRouteAction(kind, key, navController).invoke() }

/** The card row of a catalog section ([StoreComposables] branch 2); a card opens its app's detail page. */
@Composable
internal fun CatalogSectionRow(items: List<*>, navController: NavController) {
    // Cards sit 12 dp apart, and the 16 dp side padding scrolls along with the row.
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each element is cast to AppCard only when its item composes; any other element throws
        // ClassCastException at that point.
        items(items.size) { i ->
            val card = items[i] as AppCard
            // A fixed 96 dp width holds the 64 dp icon and cuts long names to one ellipsized line.
            // A tap navigates to the detail/{package} route.
            Column(
                Modifier.width(96.dp).clickable { navController.navigate("detail/${card.packageName}") },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppIcon(card.icon, 64)
                Text(card.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/*
 * Item renderer for a lazy list of app cards: called with an index inside LazyItemScope, it draws
 * the card at that position at a fixed width, with a badge when its package is in the installed
 * set.
 */
package app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.galtanor.store.data.api.AppCard
import androidx.navigation.NavController

class InstalledAppList(
    private val cards: List<AppCard>,
    private val itemWidth: Dp,
    private val onOpen: (AppCard) -> Unit,
    private val navigator: NavController,
    private val installedPackages: MutableState<Set<String>>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within cards, or this throws.
        val card = cards[index]
        AppCardWithBadge(
            app = card,
            modifier = Modifier.width(itemWidth),
            installed = card.packageName in installedPackages.value,
            onOpen = { onOpen(card) },
            onAdd = { navigator.navigate(LocalPage(card, false)) }
        )
    }
}

/*
 * Fills a lazy list for the home feed. It adds one intro item, then for each bootstrap collection
 * a header plus up to twelve cards filtered by the selected category, then a trailing notice item
 * when a message is set. The Any? argument is cast to LazyListScope, so this must run inside a
 * lazy list's content block. Because selectedCategory and noticeMessage are read inside invoke,
 * changes to them rebuild the list.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.galtanor.store.ui.AmethystHomeItem
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.BootstrapData

class HomeSectionsContent(
    val bootstrap: BootstrapData,
    val navController: NavHostController,
    val appState: LazyListState,
    val context: Context,
    val onAction: (String) -> String,
    val noticeMessage: MutableState<String?>,
    val sectionKeys: List<String>,
    val selectedCategory: MutableState<String>,
    val scrollState: State<Pair<Long, Long>?>,
    val listState: State<Int>,
    val onOpen: (String) -> Unit,
    val introState: MutableState<AppCard?>,
) : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {
        val lazyListScope = ignored as LazyListScope
        lazyListScope.item(key = "home-intro", contentType = "intro") {
            AmethystHomeItem(
                navController,
                bootstrap,
                appState,
                context,
                onAction,
                noticeMessage,
                sectionKeys,
                selectedCategory,
                scrollState,
                listState,
            )(this)
        }
        // Sections follow the iteration order of bootstrap.collections, and each key prefixes its
        // header's lazy item key, so repeated collection keys would give duplicate item keys.
        for ((key, cards) in bootstrap.collections) {
            // Example: with category "games", a 20-card collection holding 5 games yields 5 cards,
            // while "all" keeps all 20 before the cap of twelve.
            val scopedCards = if (selectedCategory.value == "all") cards else cards.filter {
                it.category == selectedCategory.value
            }
            val limited = scopedCards.take(12)
            // Empty sections are skipped, except the "popular-" ones.
            if (limited.isEmpty() && !key.startsWith("popular-")) {
                continue
            }
            val header = "$key-header"
            lazyListScope.item(header, "section-header") {
                SectionHeader(key, navController, limited, onOpen, introState)()
            }
            // The "curated-for-you" section gets only its header, and its cards go to
            // SectionHeader instead of being listed as rows.
            if (key != "curated-for-you") {
                lazyListScope.items(limited, key = SectionItemKey(key)) { card ->
                    AppItemContent(card, limited, navController)()
                }
            }
        }
        noticeMessage.value?.let { message ->
            lazyListScope.item {
                CatalogLoadingItems(message)()
            }
        }
    }
}

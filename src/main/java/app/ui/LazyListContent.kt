/*
 * Fills a lazy list with a header item and a row per entry of itemsState. While the list is
 * collapsed and holds more than ten entries, it also adds an expand toggle. All state comes in as
 * constructor arguments and is read inside invoke, so changing expandedState or itemsState
 * rebuilds the list. The Any? argument is cast to LazyListScope.
 */
package app.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.common.SharedLambda

class LazyListContent(
    val context: Context,
    val pagerState: ManagedActivityResultLauncher<*, *>,
    val listState: ManagedActivityResultLauncher<*, *>,
    val onInstall: () -> Unit,
    val showBanner: MutableState<Boolean>,
    val selectedTab: MutableState<Boolean>,
    val scrollState: MutableIntState,
    val headerState: MutableState<Boolean>,
    val itemsState: MutableState<List<Any?>>,
    val expandedState: MutableState<Boolean>,
    val onOpen: ManagedActivityResultLauncher<*, *>,
    val onMore: (Any?) -> Unit,
    val filterState: MutableState<Boolean>,
    val searchState: MutableState<Boolean>,
    val sortState: MutableState<Boolean>,
    val queryState: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {
        val lazyListScope = ignored as LazyListScope
        lazyListScope.item {
            ListHeaderItem(context, pagerState, listState, onInstall, showBanner, selectedTab, scrollState, headerState, itemsState)()
        }
        // Only the first ten entries are listed until the list is expanded.
        val filteredItems = if (expandedState.value) itemsState.value else itemsState.value.take(10)
        lazyListScope.items(filteredItems, key = SharedLambda(20)) { item ->
            ListRowItem(item, context, onOpen, onMore, filterState, selectedTab, searchState, sortState, queryState)()
        }
        // Example: with 14 entries collapsed, rows show the first ten and the toggle appears. With
        // exactly 10 entries, no toggle is shown, since nothing is hidden.
        if (!expandedState.value && itemsState.value.size > 10) {
            lazyListScope.item {
                ExpandToggle(expandedState, itemsState)()
            }
        }
    }
}

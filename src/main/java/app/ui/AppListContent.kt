/*
 * Builds a lazy list with a header item and an extra store section that appears only when
 * listState is 0. It then adds one row per element of the active list and an empty-list item when
 * nothing is shown. When listState is 0 the active list is the items passed in. Any other value
 * reads the list held in hasError, so that state must hold a List then, or the cast throws.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.actions.ActionLambda
import app.download.DownloadController
import app.sync.IndexKeyLambda
import com.galtanor.store.data.RefreshController
import kotlinx.coroutines.CoroutineScope

internal class AppListContent(
    private val items: List<Any?>,
    private val mode: Int,
    private val scope: CoroutineScope,
    private val repository: RefreshController,
    private val navigator: NavController,
    private val searchQuery: MutableState<Any?>,
    private val listState: MutableIntState,
    private val hasError: MutableState<Any?>,
    private val isRefreshing: MutableState<Any?>,
    private val selectedApp: MutableState<Any?>,
    private val filter: MutableState<Any?>,
    private val installer: DownloadController,
    private val stringResolver: (String) -> String,
    private val updateCount: MutableState<Any?>,
    private val scrollState: MutableIntState,
    private val bannerVisible: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val queryState = searchQuery
        val resultsState = hasError
        scope.item {
            InstalledItemContent(
                mode,
                this@AppListContent.scope,
                repository,
                navigator,
                searchQuery,
                listState,
                items,
                hasError,
                isRefreshing,
                selectedApp,
                filter)
        }
        if (listState.intValue == 0) {
            scope.item {
                StoreScreenContent(
                    items, this@AppListContent.scope,
                    installer, selectedApp,
                    stringResolver, repository,
                    updateCount, filter,
                    scrollState)
            }
        }
        // The same switch picks both the row source here and the emptiness check below, so they
        // always look at one list.
        val list =
            if (listState.intValue == 0) items
            else (resultsState.value as List<Any?>)
        val size = list.size
        // Count, keys, content types and row content are all built from the same list, which keeps
        // row indexes aligned. For example, with three results there are three rows, keyed and
        // typed by indexes 0 to 2.
        scope.items(
            count = size,
            key = IndexKeyLambda(
                22,
                ActionLambda(13),
                list
            ),
            contentType = ItemKeys(
                0,
                list
            ),
            itemContent = InstalledAppItemContent(
                list,
                selectedApp,
                bannerVisible,
                repository,
                navigator,
                this@AppListContent.scope,
                installer,
                stringResolver,
                updateCount,
                filter,
                scrollState,
            )
        )
        // Reads the state again after the rows are declared. With listState 1 and an empty list in
        // hasError, no rows are added and this yields that empty list.
        val empty =
            if (listState.intValue == 0) items
            else (resultsState.value as List<Any?>)
        // The empty item appears only when the active list is empty and searchQuery holds false.
        // The Boolean cast throws if searchQuery holds anything else, null included.
        if (empty.isEmpty() && !(queryState.value as Boolean)) {
            scope.item(content = ButtonColorsDefaults.emptyListContent)
        }
    }
}

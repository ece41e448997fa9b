/*
 * Fills a lazy list from an AppListViewModel in one of two layouts, picked by which public
 * constructor is used. Calling the object with a LazyListScope first adds one item per app, then
 * appends status items for the empty, error and loading cases. The second layout also puts a
 * header item before the apps. Each call reads the view model's current app list and flags, so the
 * list reflects whatever state holds at that moment.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.actions.HexFormat
import app.common.IndexedLookup

/**
 * mode is fixed at construction: 0 selects the first layout, and any other value selects the
 * second.
 */
class CatalogListBuilder private constructor(
    private val mode: Int,
    private val apps: AppListViewModel,
    private val title: String,
    private val navigate: NavController,
    private val open: (Any?, Any?, Any?) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Chosen when title comes second, as in CatalogListBuilder(apps, "Top", nav, open), which sets
     * mode 1.
     */
    constructor(
        apps: AppListViewModel,
        title: String,
        navigate: NavController,
        open: (Any?, Any?, Any?) -> Unit
    ) : this(1, apps, title, navigate, open)

    /**
     * Takes the same arguments with title last, as in CatalogListBuilder(apps, nav, open, "Top"),
     * which sets mode 0; overload resolution depends only on this differing parameter order.
     */
    constructor(
        apps: AppListViewModel,
        navigate: NavController,
        open: (Any?, Any?, Any?) -> Unit,
        title: String
    ) : this(0, apps, title, navigate, open)

    override fun invoke(receiver: LazyListScope) {
        when (mode) {
            0 -> {
                var appList = apps.getApps()
                var keySelector = HexFormat(11)
                var typeSelector = HexFormat(12)
                var size = appList.size
                var keyFactory = IndexedLookup(23, keySelector, appList)
                var typeFactory = IndexedLookup(24, typeSelector, appList)
                var itemContent = ArtifactItemContent(0, appList, navigate)
                receiver.items(size, keyFactory, typeFactory, itemContent)
                // The empty item appears only when the list is empty and neither loading nor error
                // is set, so an empty list during loading shows just the loading item.
                if (apps.getApps().isEmpty() && !apps.isLoading() && !apps.isError()) {
                    ScreenHelpers.emptyItem(
                        receiver,
                        null,
                        RetryButtonColors.default,
                        3,
                    )
                }
                // Error and loading are checked separately, so when both flags are set both items
                // are added, error first.
                if (apps.isError()) {
                    var errorItem = CatalogErrorItem(apps, open, title, 0)
                    ScreenHelpers.emptyItem(
                        receiver,
                        "catalog-error",
                        errorItem,
                        2,
                    )
                }
                if (apps.isLoading()) {
                    var loadingItem = CatalogLoadingItems(0, title)
                    ScreenHelpers.emptyItem(
                        receiver,
                        "catalog-loading",
                        loadingItem,
                        2,
                    )
                }
            }
            else -> {
                // Added before the rows, so this item always comes first in the second layout.
                var headerItem = CatalogLoadingItems(4, title)
                ScreenHelpers.emptyItem(
                    receiver,
                    null,
                    headerItem,
                    3,
                )
                var rowList = apps.getApps()
                var rowKeySelector = HexFormat(24)
                var rowTypeSelector = HexFormat(25)
                var size2 = rowList.size
                var rowKeys = RowItemKey(0, rowKeySelector, rowList)
                var rowTypes = RowItemKey(1, rowTypeSelector, rowList)
                var rowContent = ArtifactItemContent(1, rowList, navigate)
                receiver.items(size2, rowKeys, rowTypes, rowContent)
                if (apps.getApps().isEmpty() && !apps.isLoading() && !apps.isError()) {
                    ScreenHelpers.emptyItem(
                        receiver,
                        null,
                        ComposableSingletonsC.emptyContent,
                        3,
                    )
                }
                // Unlike the first layout, these status items get null as their second argument
                // instead of a fixed string.
                if (apps.isError()) {
                    var rowErrorItem = ScreenContentLambda3(5, apps, open)
                    ScreenHelpers.emptyItem(
                        receiver,
                        null,
                        rowErrorItem,
                        3,
                    )
                }
                if (apps.isLoading()) {
                    ScreenHelpers.emptyItem(
                        receiver,
                        null,
                        ComposableSingletonsC.loadingContent,
                        3,
                    )
                }
            }
        }
    }
}

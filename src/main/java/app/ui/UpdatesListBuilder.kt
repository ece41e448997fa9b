/*
 * Lays out the cleaner screen as a lazy list in a fixed order. It starts with a top panel, a
 * static section item, a cache section and a packages panel. Next come one row per scanned entry
 * when the list is expanded, then a bottom panel and, optionally, a static footer. Every item
 * shares the same state holders, such as the scan result, the query text, the byte counters and
 * the visibility flags. A change made in one panel therefore shows up in the others on
 * recomposition. The list shape is decided when this builder runs, so the entry rows and the
 * footer depend on the flag values at that time.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.base.IndexedItemKey
import app.common.ItemKeyFunction
import com.galtanor.store.data.JunkScan
import com.galtanor.store.data.api.InstalledApp

class UpdatesListBuilder(
    private val context: Context,
    private val spacing: Long,
    private val junkScanState: MutableState<JunkScan?>,
    private val queryState: MutableState<String?>,
    private val freeBytesState: MutableState<Long>,
    private val resultState: MutableIntState,
    private val busyState: MutableState<Boolean>,
    private val reclaimedState: MutableState<Long>,
    private val skippedState: MutableState<String?>,
    private val showState: MutableState<Boolean>,
    private val packagesState: MutableState<InstalledApp?>,
    private val onClick: () -> Unit,
    private val flagState: MutableState<Boolean>,
    private val extraState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The top panel gets the context, spacing, scan, query, free-bytes and integer result
        // state.
        lazyListScope.item(
            content = composableLambdaInstance(
                811154409, true,
                CleanerPanelContent(context, spacing, junkScanState, queryState, freeBytesState, resultState, 1)
            )
        )
        lazyListScope.item(content = CleanerSingletons.sectionItem)
        // The cache section shares the scan and query state and adds busy, reclaimed-bytes and
        // skipped-item state.
        lazyListScope.item(
            content = composableLambdaInstance(
                92427553, true,
                CacheSectionContent(junkScanState, busyState, queryState, reclaimedState, skippedState, 1)
            )
        )
        lazyListScope.item(
            content = composableLambdaInstance(
                -1841778846, true,
                PackagesPanel(context, junkScanState, showState, queryState, 1)
            )
        )
        // The per-entry rows exist only while the show flag is set, and the packages panel above
        // receives that same flag.
        if (showState.value) {
            // A null scan yields an empty list, so zero rows are emitted instead of failing.
            val items = junkScanState.value?.entries ?: emptyList()
            val size = items.size
            val keyFactory = ItemKeyFunction(19)
            // Keys and content types come from the same entries list, and each row can write the
            // selected-package state.
            lazyListScope.items(
                size,
                IndexedItemKey(29, keyFactory, items),
                ItemKeys(6, items),
                composableLambdaInstance(
                    -632812321,
                    true,
                    CleanerItemRow(items, packagesState, queryState, context)
                )
            )
        }
        // The bottom panel receives the click callback along with the flag, query and extra state.
        lazyListScope.item(
            content = composableLambdaInstance(
                518982051, true,
                CleanerPanelContent(spacing, onClick, context, flagState, queryState, extraState)
            )
        )
        // The static footer is added only while the extra flag is true.
        if (extraState.value) {
            lazyListScope.item(content = CleanerSingletons.footerItem)
        }
    }
}

/*
 * Fills a lazy list for the installed-updates screen. A header item built from the flags and the
 * updates and downloads state always comes first. At most one placeholder item follows, and then
 * one row per installed update. Each row receives the scope, download controller, context and
 * installer it needs to act on its entry.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.common.ItemKeyFunction
import app.download.DownloadController
import app.installer.BundleInstaller
import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.CoroutineScope

class InstalledListBuilder(
    private val items: List<InstalledUpdate>,
    private val showHeader: Boolean,
    private val showEmptyState: Boolean,
    private val updatesState: MutableState<Map<String, UpdateResult>>,
    private val progressState: MutableState<List<UpdateDownload>>,
    private val appsSource: CoroutineScope,
    private val checkRunner: DownloadController,
    private val context: Context,
    private val listener: BundleInstaller
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(
            content = composableLambdaInstance(
                -511249189, true,
                DownloadManagerContent(showHeader, showEmptyState, updatesState, progressState)
            )
        )
        // A placeholder appears only when the download list is empty. The no-updates placeholder
        // is considered only when downloads exist, so an empty download list with no updates shows
        // just the first placeholder.
        if (progressState.value.isEmpty()) {
            lazyListScope.item(content = InstalledListSingletons.noDownloadsItem)
        } else if (items.isEmpty()) {
            lazyListScope.item(content = InstalledListSingletons.noUpdatesItem)
        }
        // One entry is emitted per update, and each gets a key and a content-type function built
        // from the same list.
        lazyListScope.items(items.size, RowItemKey(2, ItemKeyFunction(22), items), ItemKeys(7, items), composableLambdaInstance(-632812321, true, ListItemContent(items, appsSource, checkRunner, context, listener, 1)))
    }
}

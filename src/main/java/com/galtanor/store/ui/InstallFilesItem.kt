/*
 * Places the install-files content inside a lazy-list item titled via `Section`. All constructor
 * state is passed unchanged to `InstallFilesContent`, and its `Content` is called through `with`
 * because it is a member extension on `ColumnScope`.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.download.DownloadCoordinator
import kotlinx.coroutines.CoroutineScope

internal class InstallFilesItem(
    private val latest: AppVersion?,
    private val latestRecommended: Set<Long>,
    private val scope: CoroutineScope,
    private val downloads: DownloadCoordinator,
    private val app: AppDetail,
    private val acquisitionMessage: MutableState<String?>,
    private val quickDownloads: () -> Unit,
    private val preparing: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.Content() {
        Section("Tệp cài đặt") {
            // A fresh `InstallFilesContent` is built on each recomposition. It keeps only the
            // references it is given, so the `MutableState` values carry state between
            // recompositions.
            with(InstallFilesContent(
                latest,
                latestRecommended,
                scope,
                downloads,
                app,
                acquisitionMessage,
                quickDownloads,
                preparing
            )) { Content() }
        }
    }
}

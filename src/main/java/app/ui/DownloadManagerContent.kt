/*
 * Renders one downloads-screen list item chosen by two flags: nothing while loading, a heading
 * with an active-task summary when collapsed, and the filter view when expanded. The filter view
 * writes the chosen filter back into the shared filterState, so the caller recomposes with it.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.DownloadState
import app.download.DownloadTask
import com.galtanor.store.ui.AmethystDownloadOverview as DownloadFilters

internal class DownloadManagerContent(
    private val expanded: Boolean,
    private val loading: Boolean,
    private val filterState: MutableState<String>,
    private val downloads: MutableState<List<DownloadTask>>,
) {
    @Composable
    fun LazyItemScope.render() {
        when {
            // Loading wins over expanded, so the else branch runs only when expanded is true and
            // loading is false.
            !expanded || loading -> if (!loading) {
                Text("Tệp của bạn", style = MaterialTheme.typography.headlineMedium)
                val active = downloads.value
                // Downloading, resolving and queued tasks count as active. With two downloading
                // tasks and one in another state, the subtitle shows 2. With none, it falls back
                // to the generic subtitle.
                val activeCount =
                    active.count { it.state in listOf(DownloadState.DOWNLOADING, DownloadState.RESOLVING, DownloadState.QUEUED) }
                Text(
                    if (activeCount > 0) "$activeCount tệp đang xử lý" else "Quản lý tải xuống và cài đặt",
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> DownloadFilters(downloads.value, filterState.value, { filterState.value = it })
        }
    }
}

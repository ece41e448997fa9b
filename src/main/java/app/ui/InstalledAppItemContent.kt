/*
 * Renders one row of an installed-apps lazy list. The lazy list calls invoke with an item index.
 * The app at that index is paired with its update result, looked up by package name, and with a
 * flag for whether a live download task exists for that result's latest version. Both values go,
 * along with the shared controllers, scope and state holders, into InstalledAppItem inside a
 * rounded surface.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.RefreshController
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import app.download.DownloadController
import app.download.DownloadState
import app.download.DownloadTask
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class InstalledAppItemContent(
    private val apps: List<InstalledApp>,
    private val updateResults: MutableState<Map<String, UpdateResult>>,
    private val downloadTasks: MutableState<List<DownloadTask>>,
    private val refreshController: RefreshController,
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val downloadController: DownloadController,
    private val strings: (String) -> String,
    private val messageState: MutableState<String?>,
    private val pendingState: MutableState<String?>,
    private val counterState: MutableIntState,
) : ComposableBlock {
    @Composable
    override fun invoke(receiver: LazyItemScope, index: Int) {
        // index must lie within apps, or List.get throws.
        val installed = apps[index]
        // Null when no update result is stored for this package.
        val result = updateResults.value[installed.packageName]
        // An update counts as running while a matching task for the latest version has not failed or been cancelled
        val updateJob = downloadTasks.value.any {
            // With a null result the version test compares against null, so a task whose
            // versionCode is set never matches.
            it.packageName == installed.packageName &&
                it.versionCode == result?.latestVersionCode &&
                it.state !in listOf(DownloadState.FAILED, DownloadState.CANCELLED)
        }

        // The test tag embeds the package name, as in installed-org.sample.notes, so rows get
        // distinct tags as long as package names are distinct.
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            modifier = Modifier.fillMaxWidth().testTag("installed-${installed.packageName}"),
            content = { InstalledAppItem(result, refreshController, installed, navController, updateJob, scope, downloadController, strings, messageState, pendingState, counterState) },
        )
    }
}

/*
 * Renders one row of a lazy list, and kind picks the layout: 0 gives a single-choice option row,
 * and any other value gives a download task row. The untyped constructor slots are cast
 * differently for each kind. For kind 0, callback, state, context and repository hold a select
 * handler, a boolean flag, the current choice and a label function. For other kinds they hold a
 * coroutine scope, a download controller, an Android context and an installer. The install action
 * hands off to PrepareInstallJob, which writes into the row's launched and message states.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.material3.RadioButton
import app.download.DownloadTask
import app.download.DownloadController
import app.installer.BundleInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ListItemContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val callback: Any?,
    private val state: Any?,
    private val context: Any?,
    private val repository: Any?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope, index: Int,
    ) {
        when(kind) {
            0 -> {
                val item = items[index] as String
                // An option is selected only when it equals the current choice exactly, so a null
                // choice selects no row.
                val selected = (context as String?) == item
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            (callback as (String) -> Unit)(item)
                            // The row and the radio button do the same work: each reports the item
                            // first and then passes false to setBooleanState for the shared flag.
                            setBooleanState(state as MutableState<Boolean>, false)
                        }
                        .heightIn(min = 52.dp),
                ) {
                    RadioButton(
                        selected = selected,
                        onClick = {
                            (callback as (String) -> Unit)(item)
                            setBooleanState(state as MutableState<Boolean>, false)
                        },
                    )
                    @Suppress("UNCHECKED_CAST")
                    val label = repository as @Composable (String) -> String
                    Text(label(item), Modifier.weight(1f))
                }
            }
            else -> {
                val item = items[index] as DownloadTask
                // Keyed on the task id, so a reused slot that shows a different task starts with
                // fresh launched and message state.
                val launched = remember(item.id) { mutableStateOf(false) }
                val message = remember(item.id) { mutableStateOf<String?>(null) }
                // This local scope is the callback cast to CoroutineScope and shadows the
                // LazyItemScope parameter; the pause, resume, cancel and install coroutines all
                // launch in it.
                val scope = callback as CoroutineScope
                val controller = state as DownloadController
                val context = context as Context
                val repository = repository as BundleInstaller
                AppScreens.DownloadItem(
                    task = item,
                    launched = launched.value,
                    message = message.value,
                    onPause = { scope.launch { controller.pause(item.id) } },
                    onResume = { scope.launch { controller.resume(item.id) } },
                    onCancel = { scope.launch { controller.cancel(item.id) } },
                    onOpen = { openDownloadedApp(context, item) },
                    onInstall = {
                        if (!hasInstallPermission(context)) {
                            openInstallPermissionSettings(context)
                            // Without install permission the user is only sent to settings: no job
                            // starts and launched keeps its value.
                            return@DownloadItem
                        }
                        scope.launch {
                            setBooleanState(launched, true)
                            // The old message is cleared before the job runs, so only a failure
                            // from this attempt is shown.
                            message.value = null
                            PrepareInstallJob(repository, item, message, launched).run()
                        }
                    },
                )
            }
        }
    }
}

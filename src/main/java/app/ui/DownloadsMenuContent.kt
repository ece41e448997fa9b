/*
 * Builds the library section of a menu from the download task list. One class has two roles,
 * chosen by variant. With 0 it draws the rows into a column. With any other value it draws a
 * lazy-list item that wraps a MenuGroup, whose content is a new variant-0 instance built from the
 * same arguments. Each row navigates to a fixed route when clicked.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.download.DownloadState
import app.download.DownloadTask
import com.galtanor.store.ui.MenuGroup
import com.galtanor.store.ui.MenuRow as ClickableRow

/**
 * The nested variant-0 instance receives every argument except variant unchanged.
 */
internal class DownloadsMenuContent(
    private val strings: (String) -> String,
    private val navigator: NavController,
    private val tasksState: MutableState<List<DownloadTask>>,
    private val variant: Int
) : Function3<Any?, Composer?, Int, Unit> {
    /**
     * p1 is the scope receiver (ColumnScope for variant 0, LazyItemScope otherwise), p2 the
     * composer and p3 the change flags.
     */
    override fun invoke(p1: Any?, p2: Composer?, p3: Int) {
        when (variant) {
            0 -> {
                // Reading tasksState.value during composition makes the rows recompose when the
                // list changes. The subtitle counts completed tasks, so 3 completed out of 5 gives
                // "3 · " followed by the ready string.
                val items: @Composable ColumnScope.() -> Unit = {
        val v = tasksState.value
        ClickableRow(localize("downloads"),
            "${v.count { it.state == DownloadState.COMPLETED }} · " + strings("ready"), AppIcons.downloads,
            "me-downloads", onClick = { navigator.navigate("downloads") })
        HorizontalDivider(
            Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f)
        )
        ClickableRow(localize("installed_apps"), icon = AppIcons.installedApps, tag = "me-installed", onClick = { navigator.navigate("installed") })
        ClickableRow("APK / XAPK", null, AppIcons.archives, "me-archives", onClick = { navigator.navigate("archives") })
                }
                // A composable lambda is compiled to a function taking the receiver, the composer and the change flags.
                @Suppress("UNCHECKED_CAST")
                (items as (Any?, Composer?, Int) -> Unit)(p1, p2, p3)
            }
            else -> {
                // The nested instance can be cast to a column-scoped composable because its invoke
                // takes the same receiver, composer and flags.
                val item: @Composable LazyItemScope.() -> Unit = {
                    @Suppress("UNCHECKED_CAST")
                    MenuGroup(
                        localize("library"),
                        DownloadsMenuContent(strings, navigator, tasksState, 0) as @Composable ColumnScope.() -> Unit
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (item as (Any?, Composer?, Int) -> Unit)(p1, p2, p3)
            }
        }
    }
}

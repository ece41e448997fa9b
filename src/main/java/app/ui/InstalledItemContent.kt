/*
 * Draws one composable list item for the installed-apps update check, and all of its input comes
 * from shared Compose state holders passed in by the caller. A row holds a check button, which is
 * disabled while loading, and a downloads icon button. Below it sit a tab row driven by the
 * progress index, an optional progress bar, a checked-count line, one status line, an error line
 * and an optional message. Each value is read from its state object during composition, so
 * changing any of them recomposes this item.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.common.ScopedAction
import app.components.TabsContent
import com.galtanor.store.data.RefreshController
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.CoroutineScope

class InstalledItemContent(
    private val index: Int,
    private val scope: CoroutineScope,
    private val refreshController: RefreshController,
    private val navController: NavHostController,
    private val loadingState: MutableState<Boolean>,
    private val progressState: MutableIntState,
    private val items: List<InstalledApp>,
    private val appsState: MutableState<List<AppCard>>,
    private val errorState: MutableState<Boolean>,
    private val resultsState: MutableState<Map<String, UpdateResult>>,
    private val messageState: MutableState<String?>
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer?, changed: Int) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remembered with scope and controller as keys, so the same click handler object is
            // reused across recompositions and rebuilt only when either input changes.
            val onCheck = remember(scope, refreshController) { ScopedAction(2, scope, refreshController) }
            Button(
                onClick = onCheck,
                modifier = Modifier.weight(1.0f).testTag("installed-check"),
                enabled = !loadingState.value,
                content = InstalledItemSingletons.checkButtonContent
            )
            // Remembered on the navigation controller alone, so the handler stays stable while
            // that controller is the same instance.
            val onDownloads = remember(navController) { NavigateAction(navController, 0) }
            IconButton(
                onClick = onDownloads,
                modifier = Modifier.testTag("installed-downloads"),
                content = InstalledItemSingletons.downloadsButtonContent
            )
        }
        // The selected tab follows the shared integer state, and the tab content gets the same
        // state, the installed list and the apps state.
        TabRow(
            selectedTabIndex = progressState.intValue,
            tabs = rememberComposableLambda(1794898872, true, TabsContent(progressState, items, appsState, 1))
        )
        if (loadingState.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
        }
        // Shows the localized label followed by index over app count; for example, index 3 with 10
        // apps reads "… 3/10".
        Text(
            text = StringResourcesKt.localized("updates_checked") + " " + index + "/" + appsState.value.size,
            modifier = Modifier.padding(top = 8.dp).testTag("installed-progress"),
            style = MaterialTheme.typography.bodySmall
        )
        // The incomplete notice wins whenever some apps remain unchecked, such as index 3 of 10.
        // With 10 of 10 or an empty list, control falls through to the confirmation branch.
        if (appsState.value.isNotEmpty() && index < appsState.value.size) {
            Text(
                text = StringResourcesKt.localized("updates_incomplete"),
                modifier = Modifier.testTag("installed-incomplete"),
                style = MaterialTheme.typography.bodySmall
            )
        } else if (!loadingState.value && !errorState.value && appsState.value.isNotEmpty() && !resultsState.value.values.any { it.updateAvailable }) {
            // Reached only when nothing is loading, no error is set, the app list is not empty and
            // no stored result reports an available update.
            Text(
                text = StringResourcesKt.localized("updates_none_confirmed"),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The error line is shown separately from the status branches above, so it can appear
        // together with either of them.
        if (errorState.value) {
            Text(text = StringResourcesKt.localized("error"), color = MaterialTheme.colorScheme.error)
        }
        // The state is copied into a local first so the null check also smart-casts the value
        // passed to Text.
        val message = messageState.value
        if (message != null) {
            Text(text = message, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

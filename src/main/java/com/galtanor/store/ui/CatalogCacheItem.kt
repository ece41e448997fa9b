/*
 * Renders the catalog cache settings group in a lazy list: a switch that turns caching on or off,
 * a duration row shown only while caching is on, and a row that opens the "cleaner" route. Every
 * piece of state lives in MutableState holders passed in by the caller, so the group reads and
 * writes values the caller also observes. The duration row only seeds the input text and raises
 * the dialog flag, leaving the dialog to whoever watches those states. Turning the switch off also
 * launches a coroutine on the supplied scope that clears repository.detailCache.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cached
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Catalog cache group (enable switch + duration + free storage)
class CatalogCacheItem(
    private val text: (String) -> String,
    private val nav: NavHostController,
    private val repository: StoreRepository,
    private val scope: CoroutineScope,
    private val cacheEnabled: MutableState<Boolean>,
    private val cacheMinutes: MutableIntState,
    private val cacheDurationInput: MutableState<String>,
    private val cacheDurationDialog: MutableState<Boolean>,
) {
    /**
     * The operator form lets the caller draw the group by calling the instance like a function.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MenuGroup(t("catalog_cache")) {
            ListItem(
                headlineContent = { Text(t("enable_cache")) },
                supportingContent = { Text(t("cache_description")) },
                leadingContent = { Icon(Icons.Default.Cached, contentDescription = null) },
                trailingContent = {
                    Switch(
                        checked = cacheEnabled.value,
                        onCheckedChange = remember(repository, scope) {
                            { checked: Boolean ->
                                cacheEnabled.value = checked
                                // The UI state and the stored preference are written together so
                                // the two agree; remember keyed on repository and scope rebuilds
                                // this callback when either changes.
                                repository.cachePreferences.enabled = checked
                                // Turning the cache off also drops the stored catalog details
                                if (!checked) scope.launch { repository.detailCache.clear() }
                            }
                        },
                        modifier = Modifier.testTag("setting-cache-enabled"),
                    )
                },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
            )
            // The duration row is composed only while caching is on, and its subtitle reads
            // cacheMinutes on each recomposition; for example, 30 shows "30" followed by the word
            // that text("minutes") returns.
            if (cacheEnabled.value) {
                MenuRow(
                    title = t("cache_duration"),
                    subtitle = "${cacheMinutes.intValue} ${text("minutes")}",
                    icon = Icons.Default.Timer,
                    tag = "setting-cache-duration",
                    onClick = remember {
                        {
                            // The input is seeded with the current value before the flag is
                            // raised, so the dialog opens prefilled, for example with "30" for 30
                            // minutes; the key-less remember keeps one lambda, which still sees
                            // current values because it reads the state holders when clicked.
                            cacheDurationInput.value = cacheMinutes.intValue.toString()
                            cacheDurationDialog.value = true
                        }
                    },
                )
            }
            // Free storage is shown whatever the switch says and navigates to the route named
            // "cleaner".
            MenuRow(
                title = t("free_storage"),
                icon = Icons.Default.CleaningServices,
                tag = "setting-clear-cache",
                onClick = remember(nav) { { nav.navigate("cleaner") } },
            )
        }
    }
}

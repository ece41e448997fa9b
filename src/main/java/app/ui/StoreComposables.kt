/*
 * Holds several unrelated composables behind one class and picks which one to draw by an integer
 * branch. Three untyped fields change meaning with that branch: branch 0 draws an error text and a
 * retry button, branch 1 a row of navigation bar items, branch 2 a titled catalog section, and any
 * other value picks image content by the painter's load state. The first two constructors fix
 * branch 2 and branch 1, while the general constructor takes any branch. renderContent casts the
 * fields back, so a field holding the wrong type for its branch fails with a ClassCastException
 * during composition.
 */
package app.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.LocalUseContainerColors
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

class StoreComposables {

    /**
     * Selects the renderContent case. Each constructor sets it once and nothing changes it
     * afterwards.
     */
    val branch: Int
    /**
     * label, payload and callback are untyped slots whose contents depend on the branch. For
     * example, in branch 2 callback holds the item list, not a function.
     */
    val label: Any?
    val payload: Any?
    val callback: Any?

    constructor(label: String, navController: NavController, items: List<*>) {
        // Fixes branch 2, storing the navigation controller in payload and the item list in
        // callback.
        this.branch = 2
        this.label = label
        this.payload = navController
        this.callback = items
    }

    /**
     * Fixes branch 1: items become the navigation entries, label is the selected key, and callback
     * is the selection handler.
     */
    constructor(items: List<*>, label: String, callback: (String) -> Unit) {
        this.branch = 1
        this.payload = items
        this.label = label
        this.callback = callback
    }

    /**
     * Used for branch 0 and the image cases. Nothing here checks the arguments, so the caller must
     * pass values that match the chosen branch.
     */
    constructor(
        payload: Any?,
        callback: Function<*>,
        label: Any?,
        branch: Int,
    ) {
        this.branch = branch
        this.payload = payload
        this.callback = callback
        this.label = label
    }

    @Composable
    fun renderContent(scope: Any?) {
        // scope is read only in branch 1, where it must be a RowScope, and in the image branch,
        // where it must be a SubcomposeAsyncImageScope. Branches 0 and 2 ignore it.
        when (branch) {
            0 -> {
                Text(localize("error"), color = MaterialTheme.colorScheme.error)
                val state = payload as AppListViewModel
                val onRetry = callback as Function3<*, *, *, *>
                // remember, keyed on state and onRetry, keeps one InstallAction across
                // recompositions. The test tag embeds label, so label "games" gives
                // catalog-games-retry.
                Button(
                    onClick = remember(state, onRetry) { InstallAction(state, onRetry, 0) }::invoke,
                    modifier = Modifier.fillMaxWidth().testTag("catalog-${label}-retry"),
                ) { Text(localize("retry")) }
            }
            1 -> {
                val onSelect = callback as (String) -> Unit
                with(scope as RowScope) {
                    for (entry in payload as List<Triple<String, ImageVector, String>>) {
                        val key = entry.first
                        val icon = entry.second
                        val text = entry.third
                        // An entry is selected when its first element equals label, so label
                        // "home" selects only the "home" entry.
                        val selected = label == key
                        // The selected icon uses onPrimaryContainer when LocalUseContainerColors
                        // is true and primary otherwise. The selected text always uses primary,
                        // and labels are hidden on unselected items.
                        NavigationBarItem(
                            selected = selected,
                            onClick = remember(onSelect, key) { CallbackInvoker(onSelect, key, 2) }::invoke,
                            icon = { Icon(icon, contentDescription = text) },
                            modifier = Modifier.testTag("nav-$key"),
                            label = { Text(text) },
                            alwaysShowLabel = false,
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = if (LocalUseContainerColors.current) {
                                    MaterialTheme.colorScheme.onPrimaryContainer
                                } else {
                                    MaterialTheme.colorScheme.primary
                                },
                                selectedTextColor = MaterialTheme.colorScheme.primary,
                                indicatorColor = MaterialTheme.colorScheme.primaryContainer,
                                unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            ),
                        )
                    }
                }
            }
            2 -> {
                val key = label as String
                val navController = payload as NavController
                val items = callback as List<*>
                // The three known keys map to fixed titles, and any other key gets the fallback
                // title.
                val title = when (key) {
                    "most-downloaded" -> "Tải nhiều nhất"
                    "trending-now" -> "Đang thịnh hành"
                    "curated-for-you" -> "Dành cho bạn"
                    else -> "Lựa chọn của Acme Store"
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                    // The see-all handler is remembered per controller and key, so it is rebuilt
                    // only when either of them changes.
                    TextButton(onClick = remember(navController, key) { SectionNavigateAction(1, key, navController) }) {
                        Text(localize("see_all"))
                    }
                }
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    CatalogSectionRow(items, navController)
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
            else -> {
                val imageScope = scope as SubcomposeAsyncImageScope
                val content = imageScope.painter.state
                // Falls back to the plain image content when no slot is given for the current state.
                var draw = false
                // Each load state reads its own slot: payload for Loading, callback for Success
                // and label for Error. Empty has no slot and always draws the default content.
                when (content) {
                    is AsyncImagePainter.State.Loading -> {
                        val slot = payload as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit)?
                        if (slot != null) slot(imageScope, content) else draw = true
                    }
                    is AsyncImagePainter.State.Success -> {
                        val slot = callback as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit)?
                        if (slot != null) slot(imageScope, content) else draw = true
                    }
                    is AsyncImagePainter.State.Error -> {
                        val slot = label as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit)?
                        if (slot != null) slot(imageScope, content) else draw = true
                    }
                    is AsyncImagePainter.State.Empty -> draw = true
                }
                // Drawn at most once, and only when the matching slot was null or the state was
                // Empty.
                if (draw) imageScope.SubcomposeAsyncImageContent()
            }
        }
    }
}

/*
 * Draws the top bar's trailing actions. A downloads button calls onDownloads, and a search button
 * appears only when showSearch is false and query is not the string "search".
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController

class TopBarActions(
    val onDownloads: () -> Unit,
    val showSearch: Boolean,
    val query: String,
    val onSearch: NavController,
) {
    @Composable
    fun renderTopBar(scope: Any?) {
        IconButton(onClick = onDownloads, modifier = Modifier.testTag("top-downloads")) { Icon(Icons.Filled.Download, contentDescription = null) }
        // onSearch holds a NavController. The remembered click handler builds a NavigationActions
        // from it and 9, invokes that, and is recreated only when the controller changes.
        if (!showSearch && query != "search") IconButton(onClick = remember(onSearch) { { NavigationActions(onSearch, 9)(); Unit } }, modifier = Modifier.testTag("top-search")) { Icon(Icons.Filled.Search, contentDescription = null) }
    }
}

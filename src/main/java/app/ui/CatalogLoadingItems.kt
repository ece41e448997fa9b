/*
 * Draws one catalog placeholder chosen by slot. Slot 0 is a centred progress spinner, slots 1 to 3
 * show the title as error-coloured text, and any other value shows the localized title as a
 * headline.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class CatalogLoadingItems(
    val slot: Int,
    val title: String,
) {
    @Composable
    fun renderCatalogItem() {
        if (this.slot != 0) {
            if (this.slot != 1) {
                if (this.slot != 2) {
                    // Only this headline case passes the title through localize. The error cases
                    // show the raw text, and only slot 3 adds 16dp padding.
                    if (this.slot != 3) Text(localize(this.title), style = MaterialTheme.typography.headlineMedium)
                    else Text(this.title, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
                } else Text(this.title, color = MaterialTheme.colorScheme.error)
            } else Text(this.title, color = MaterialTheme.colorScheme.error)
        } else {
            // The test tag embeds the title, so title "apps" gives catalog-apps-loading.
            Box(
                modifier = Modifier.fillMaxWidth().padding(20.dp).testTag("catalog-$title-loading"),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        }
    }
}

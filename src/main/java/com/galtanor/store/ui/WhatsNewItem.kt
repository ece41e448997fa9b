/*
 * Wraps the what's-new list in a lazy-list item whose section title includes the app version.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtanor.store.data.api.AppDetail

internal class WhatsNewItem(private val app: AppDetail) {
    @Composable
    fun LazyItemScope.Content() {
        // The title appends the text from `versionLabel(app.version)` after a middle dot.
        Section("Có gì mới · ${versionLabel(app.version)}") {
            with(WhatsNewContent(app)) { Content() }
        }
    }
}

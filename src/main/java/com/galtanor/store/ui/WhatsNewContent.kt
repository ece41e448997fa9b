/*
 * Lists each entry of `app.whatsNew` as a bulleted line with small vertical padding.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppDetail

internal class WhatsNewContent(private val app: AppDetail) {
    @Composable
    fun ColumnScope.Content() {
        // An empty `whatsNew` list renders nothing here.
        app.whatsNew.forEach {
            Text("• $it", Modifier.padding(vertical = 3.dp))
        }
    }
}

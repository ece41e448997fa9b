/*
 * Renders a given message as a lazy list item in the theme's error color; the LazyItemScope
 * receiver limits calls to item blocks.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ErrorMessageItem(private val text: String) {
    @Composable
    fun LazyItemScope.Content() {
        Text(text, color = MaterialTheme.colorScheme.error)
    }

}

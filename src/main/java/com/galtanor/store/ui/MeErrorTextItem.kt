/*
 * Shows the given string as a lazy list item, drawn as text in the current Material theme's error
 * color.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class MeErrorTextItem(
    private val text: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(text, color = MaterialTheme.colorScheme.error)
    }
}

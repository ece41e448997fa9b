/*
 * Renders a right-aligned refresh text button as one lazy-list item. Clicking it only increments a
 * shared MutableIntState that the caller owns, so any reload must come from code that observes
 * that counter.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Refresh control, right-aligned; each click bumps the retry counter.
 */
internal class DetailRefreshItem(
    private val retry: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // Each click adds one to the counter, for example 0 to 1. The test tag lets UI tests
            // locate this button.
            TextButton(
                onClick = { retry.intValue++ },
                modifier = Modifier.testTag("detail-refresh"),
            ) { Text("Làm mới") }
        }
    }}
}

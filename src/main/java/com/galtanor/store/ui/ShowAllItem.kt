/*
 * Draws a full-width outlined button that sets the all flag to true when tapped. The archive list
 * is passed through to ShowAllLabel, which builds the button text with the count.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtanor.store.data.LocalArchive

/**
 * 展开全部
 */
@Composable
internal fun LazyItemScope.ShowAllItem(
    all: MutableState<Boolean>,
    archives: MutableState<List<LocalArchive>>,
) {
    // The click only ever sets the flag to true; nothing here sets it back to false.
    OutlinedButton(
        onClick = { all.value = true },
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag("archive-show-all"),
    ) {
        ShowAllLabel(archives)
    }
}

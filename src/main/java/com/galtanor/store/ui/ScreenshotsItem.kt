/*
 * Shows the screenshot strip as a lazy-list item and reports taps by writing the tapped index into
 * the shared `galleryIndex` state.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtanor.store.data.api.Screenshot

internal class ScreenshotsItem(
    private val screenshots: List<Screenshot>,
    private val galleryIndex: MutableState<Int?>
) {
    @Composable
    fun LazyItemScope.Content() {
        // `remember` keyed on `galleryIndex` keeps one callback instance. Tapping the third
        // screenshot, for example, sets `galleryIndex.value` to 2.
        ScreenshotStrip(
            screenshots,
            remember(galleryIndex) {
                { index: Int -> galleryIndex.value = index }
            }
        )
    }
}

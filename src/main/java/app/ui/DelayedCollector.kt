package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

// Scrolls the pager to the given page with a 420 ms tween.
suspend fun delayedCollector(source: PagerState, count: Int) {
    // count is used as the target page index, not as a number of pages.
    source.animateScrollToPage(count, animationSpec = tween(420))
}

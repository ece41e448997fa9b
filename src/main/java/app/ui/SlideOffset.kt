package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/** NavHostContent's name for ZoomScaleCalculator: the slide offset of a route transition for a full width. */
internal fun SlideOffset(scope: AnimatedContentTransitionScope<*>, direction: Int): (Int) -> Int =
    ZoomScaleCalculator(scope, direction).let { offset -> { width -> offset.invoke(width) as Int } }

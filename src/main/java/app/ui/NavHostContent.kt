/*
 * Supplies NavHost animation and semantics lambdas from one class, with behavior picked by
 * variant. The animated flag either sets the selected semantics property or chooses between a
 * slide-plus-fade and a plain short fade. The receiver arrives as Any? and is cast to the scope
 * each variant expects, so pairing a variant with the wrong receiver throws ClassCastException.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

// Variant 0 sets the semantics flag; 1 and 3 build enter transitions, 2 and 4 exit transitions.
class NavHostContent(
    val variant: Int,
    val animated: Boolean,
) : (Any?) -> Any? {

    /**
     * The result is Unit for variant 0 and an EnterTransition or ExitTransition for the others.
     */
    override fun invoke(receiver: Any?): Any? = when (variant) {
        0 -> {
            (receiver as SemanticsPropertyReceiver).selected = animated
            Unit
        }
        1 -> {
            val scope = receiver as AnimatedContentTransitionScope<*>
            if (animated) {
                // The fade runs 240 ms while the slide runs 280 ms on a fast-start curve, so the
                // content is fully opaque before it settles.
                fadeIn(tween(240)) + slideInHorizontally(
                    animationSpec = tween(280, easing = CubicBezierEasing(0.22f, 0.8f, 0.25f, 1.0f)),
                    initialOffsetX = SlideOffset(scope, 0),
                )
            } else {
                // Without animation, entering uses a 160 ms fade and exiting a shorter 100 ms
                // fade, so outgoing content clears first.
                fadeIn(tween(160))
            }
        }
        2 -> {
            val scope = receiver as AnimatedContentTransitionScope<*>
            if (animated) {
                fadeOut(tween(240)) + slideOutHorizontally(
                    animationSpec = tween(280, easing = CubicBezierEasing(0.22f, 0.8f, 0.25f, 1.0f)),
                    targetOffsetX = SlideOffset(scope, 3),
                )
            } else {
                fadeOut(tween(100))
            }
        }
        3 -> {
            val scope = receiver as AnimatedContentTransitionScope<*>
            if (animated) {
                fadeIn(tween(240)) + slideInHorizontally(
                    animationSpec = tween(280, easing = CubicBezierEasing(0.22f, 0.8f, 0.25f, 1.0f)),
                    initialOffsetX = SlideOffset(scope, 2),
                )
            } else {
                fadeIn(tween(160))
            }
        }
        else -> {
            val scope = receiver as AnimatedContentTransitionScope<*>
            if (animated) {
                fadeOut(tween(240)) + slideOutHorizontally(
                    animationSpec = tween(280, easing = CubicBezierEasing(0.22f, 0.8f, 0.25f, 1.0f)),
                    targetOffsetX = SlideOffset(scope, 1),
                )
            } else {
                fadeOut(tween(100))
            }
        }
    }
}

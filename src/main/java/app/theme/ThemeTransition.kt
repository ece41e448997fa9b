/*
 * Moves the shared scheme state toward a target over 1500 ms, writing a freshly blended scheme
 * into it on each animation frame so its readers recompose.
 */
package app.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.themeTransition(
    animate: Boolean,
    target: ColorScheme,
    animatable: Animatable<Float, AnimationVector1D>,
    themeState: MutableState<ColorScheme>,
) {
    if (!animate) {
        themeState.value = target
        return
    }
    // This is a reference check; it skips the run when the shown scheme is already the target
    // object, as on first composition.
    if (themeState.value === target) return

    val start = themeState.value
    animatable.snapTo(0f)
    animatable.animateTo(
        1f,
        tween(1500, easing = AppTheme.easeInOut),
    ) {
        themeState.value = AppTheme.blend(start, target, value)
    }
    // Restores the exact target object, which the identity check above relies on.
    themeState.value = target
}

/*
 * Re-invokes ContentHost's primary content when kind is 0, or its secondary content otherwise,
 * with the captured modifier and content.
 */
package app.lambda

import W.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Forwarded content composable lambda with recomposition params. */
class ContentRecomposeLambda(
    private val modifier: Modifier,
    private val content: d_2,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedBits: Int) {
        when (kind) {
            // The flags come from the captured changed value, not from the changedBits passed to
            // invoke.
            0 -> ContentHost.primaryContent(modifier, content, composer, updateChangedFlags(changed or 1))
            else -> ContentHost.secondaryContent(modifier, content, composer, updateChangedFlags(changed or 1))
        }
    }
}

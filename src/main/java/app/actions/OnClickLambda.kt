/*
 * Acts on a shared MutableState according to the action code. Code 0 returns the entries that use
 * the composable navigator, and every other code sets the value or inverts it, then returns Unit.
 */
package app.actions

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

public class OnClickLambda(
    public val state: MutableState<Any?>,
    public val action: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (action) {
            // entries whose destination belongs to the "composable" navigator
            0 -> return (state.value as List<*>).filter {
                (it as NavBackStackEntry).destination.navigatorName == "composable"
            }
            1 -> state.value = true
            5, 12 -> state.value = false
            // Inverting casts the current value to Boolean, so the value must hold a Boolean here.
            9, 28 -> state.value = !(state.value as Boolean)
            22, 23, 26, 27 -> state.value = null
            2, 3, 4, 6, 7, 8, 16, 17, 19, 21, 24 -> state.value = false
            else -> state.value = true
        }
        return Unit
    }
}

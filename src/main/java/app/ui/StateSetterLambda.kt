/*
 * The action code fixed at construction decides how an incoming value is cast, trimmed or ignored
 * before it is written into the shared state. setBooleanState is a plain boolean setter.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.api.UserProfile

private class StateSetterLambda(
    private val target: MutableState<Any?>,
    private val action: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // A value of the wrong type for its code fails the cast with ClassCastException, and
        // unknown codes are treated as plain strings.
        when (this.action) {
            0 -> target.value = value as UserProfile
            1 -> target.value = (value as String).take(100)
            2 -> target.value = (value as String).take(255)
            // Non-digits are dropped before the cut, so "12-34 567" becomes "123456". String input
            // shorter than a limit is kept whole.
            3 -> target.value =
                (value as String).filter { it.isDigit() }.take(6)

            4 -> target.value = value as String
            5 -> target.value = value as String
            6 -> target.value = (value as String).take(255)
            7 -> target.value = (value as String).take(100)
            8 -> target.value = (value as String).take(160)
            9 -> target.value = (value as String).take(5000)
            10 -> target.value = (value as String).filter { it.isDigit() }.take(4)
            11 -> target.value = value as Boolean
            12 -> target.value = value as Boolean
            13 -> target.value = value as Boolean
            // Codes 14 and 15 ignore the argument and write a fixed value.
            14 -> target.value = true
            15 -> target.value = false
            16 -> target.value = value as Int
            17 -> target.value = value as String
            18 -> target.value = value as Float
            else -> target.value = value as String
        }
    }

}

/** Sets [state] to [value]; the click actions of the dialogs close them through it. */
internal fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

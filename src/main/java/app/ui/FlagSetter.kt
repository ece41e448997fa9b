/*
 * Callback that sets a flag from an image load result: mode 0 expects Success and sets true, any
 * other mode expects Error and sets false.
 */
package app.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State.Error as LoadFailure
import coil.compose.AsyncImagePainter.State.Success as LoadSuccess

class FlagSetter(private val flag: MutableState<Boolean>, private val mode: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                // A result of the other type throws ClassCastException here.
                it as LoadSuccess
                flag.value = true
            }
            else -> {
                it as LoadFailure
                flag.value = false
            }
        }
    }
}

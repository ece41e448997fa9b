/*
 * A click handler whose behaviour depends on kind. Kinds 0 and 1 pass a string to a callback and
 * then hand false to setBooleanState. Any other kind stores the latest version code under the
 * package name and bumps a counter.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.RefreshController
import com.galtanor.store.data.api.UpdateResult

internal class UpdateCheckAction2(
    private val kind: Int,
    private val target: Any?,
    private val value: Any?,
    private val state: Any?,
) : () -> Unit {
    override fun invoke() {
        when(kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit)(value as String)
                setBooleanState(state as MutableState<Boolean>, false)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit)(value as String)
                setBooleanState(state as MutableState<Boolean>, false)
            }
            else -> {
                (target as RefreshController).choicePrefs.edit()
                    .putString((value as UpdateResult).packageName, value.latestVersionCode).apply()
                // Raising the counter, for example from 3 to 4, makes any composable that reads it
                // recompose after the choice is saved.
                @Suppress("UNCHECKED_CAST")
                val v = state as MutableIntState; v.intValue = v.intValue + 1
            }
        }
    }
}

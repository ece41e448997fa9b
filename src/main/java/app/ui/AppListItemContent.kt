/*
 * Renders one row of a lazy list of local archives by looking up the archive at the row index. It
 * draws ScreenContent inside CardSurface with the shared states and a per-row selection flag.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galtanor.store.data.LocalArchive

internal class AppListItemContent(
    private val items: List<LocalArchive>,
    private val context: Context,
    private val listener: c.f_2,
    private val stringResolver: (String) -> String,
    private val stateI: MutableState<Any?>,
    private val stateJ: MutableState<Any?>,
    private val stateK: MutableState<Any?>,
    private val stateL: MutableState<Any?>,
    private val stateM: MutableState<Any?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The lazy list's count must not exceed items.size, or this lookup throws.
        val item = items[index]
        // remember keeps this flag per row across recompositions, starting as false. It resets
        // once the row leaves composition, for example when scrolled far away.
        val selected = remember { mutableStateOf(false) }
        CardSurface(
            modifier = androidx.compose.foundation.layout.c_2.a,
        ) {
            ScreenContent(
                item,
                context,
                listener,
                stringResolver,
                selected,
                stateI,
                stateJ,
                stateK,
                stateL,
                stateM)
        }
    }
}

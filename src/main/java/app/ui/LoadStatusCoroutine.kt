/*
 * Builds a StorageInfoLoader on the IO dispatcher, then stores it in stateCell back on the
 * caller's dispatcher.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStatus(
    stateCell: MutableState<Any?>,
    context: Context
) {
    val state = withContext(Dispatchers.IO) {
        StorageInfoLoader(context)
    }
    stateCell.value = state
}

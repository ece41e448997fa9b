/*
 * Loads app data on the IO dispatcher, then writes the result into the given state from the
 * caller's own context.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadAppDataCoroutine(
    private val context: Context
) {
    suspend fun invoke(
        mutableState: MutableState<AppDataStatsValue?>
    ) {
        val valueState2 = withContext(Dispatchers.IO) { loadAppData(context) }
        mutableState.value = valueState2
    }
}

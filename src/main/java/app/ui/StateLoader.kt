/*
 * Loads the icon for key on the IO dispatcher and publishes it as the value of a produceState
 * scope.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StateLoader(
    private val context: Context,
    private val key: String,
) {
    suspend fun run(collectedState: ProduceStateScope<Any?>) {
        collectedState.value = withContext(Dispatchers.IO) { loadIcon(context, key) }
    }
}

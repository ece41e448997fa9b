/*
 * Refreshes the data each time the owner reaches RESUMED. repeatOnLifecycle runs the block on
 * every resume and cancels it when the owner drops below RESUMED, so an unfinished refresh is
 * cancelled when the screen pauses.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.galtanor.store.data.RefreshController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleCollector(
    val lifecycleOwner: LifecycleOwner,
    val repository: RefreshController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                repository.refresh(false)
            }
        }
    }
}

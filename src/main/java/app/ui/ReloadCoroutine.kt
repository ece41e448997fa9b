package app.ui

import com.galtanor.store.data.RefreshController
import kotlinx.coroutines.CoroutineScope

class ReloadCoroutine(
    val repository: RefreshController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // forced = true asks the refresh to go to the remote source instead of a cached
        // result.
        repository.refresh(forced = true)
    }
}

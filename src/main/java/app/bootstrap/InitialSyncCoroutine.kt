package app.bootstrap

import com.galtanor.store.GaltaNorApplication
import kotlinx.coroutines.CoroutineScope

/** Runs the repository sync of the application. */
class InitialSyncCoroutine(
    private val application: GaltaNorApplication,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Launched from the Wi-Fi callback on the application scope, so the sync outlives any
        // activity.
        application.dataStoreRepository.sync()
    }
}

package app.bootstrap

import com.galtanor.store.GaltaNorApplication
import kotlinx.coroutines.CoroutineScope

/** Resumes the downloads queued for Wi-Fi when Wi-Fi comes back. */
class InitialSyncCoroutine(
    private val application: GaltaNorApplication,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Launched from the Wi-Fi callback on the application scope, so the sync outlives any
        // activity.
        application.downloads.resumeQueuedOnWifi()
    }
}

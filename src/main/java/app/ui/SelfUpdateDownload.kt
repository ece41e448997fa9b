/*
 * Runs the self-update step as a suspending function that takes a coroutine scope. It asks the
 * controller to prepare the given release, and turns any failure other than cancellation into
 * error text. The busy flag is cleared on every exit path.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.download.DownloadController
import com.galtanor.store.data.api.SelfUpdateRelease
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class SelfUpdateDownload(
    private val updater: DownloadController,
    private val release: SelfUpdateRelease,
    private val errors: (String) -> String,
    private val errorState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            updater.prepareSelfUpdate(release)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it reaches the caller instead of being shown as an
            // error; the finally block still clears the busy flag.
            throw error
        } catch (error: Exception) {
            // The error state is only written on failure and is never reset on success.
            errorState.value = errors("error")
        } finally {
            busyState.value = false
        }
    }
}

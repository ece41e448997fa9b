/*
 * Runs a junk scan, stores its result and merges the scanned packages' paths into a shared set. It
 * raises a flag if the scan fails.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalJunkCleaner as JunkRepository
import com.galtanor.store.data.JunkScan
import kotlinx.coroutines.CancellationException

private class InstalledAppsLoader(
    private val repository: JunkRepository,
    private val resultState: MutableState<JunkScan?>,
    private val installedPackages: MutableState<Set<String>>,
    private val loadedFlag: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun load() {
        try {
            try {
                resultState.value = repository.scan()
                installedPackages.value += resultState.value!!.packages.map { it.path }.toSet()
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (_: Exception) {
                loadedFlag.value = true
            }
        } finally {
            loadingState.value = false
        }
    }
}

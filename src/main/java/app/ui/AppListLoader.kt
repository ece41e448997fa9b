/*
 * Scans storage for APK archives on the IO dispatcher and publishes the results into Compose
 * state. It also publishes scan progress, storage permission status and a file error message, and
 * always clears the loading flag when done.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import com.galtanor.store.data.ApkArchiveScanner
import com.galtanor.store.data.ScanStorageForApks
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppListLoader(
    private val loader: ApkArchiveScanner,
    private val stringResolver: (String) -> String,
    private val scope: CoroutineScope,
    private val query: MutableIntState,
    private val itemsState: MutableState<List<Any?>>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val loadingFlag: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            itemsState.value = withContext(
                Dispatchers.IO,
                { ScanStorageForApks(loader) { if (it % 10 == 0) scope.launch { query.intValue = it } }() },
            )
            // Permission status is recorded only after a scan that did not throw.
            loadingState.value = loader.hasStoragePermission()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            errorState.value = stringResolver("file_error")
        } finally {
            // Runs on success, failure and cancellation alike.
            loadingFlag.value = false
        }
    }
}

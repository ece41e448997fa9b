/*
 * Loads bootstrap data for the repository's current language and exposes it as a UiState. Calls
 * for an unchanged language are skipped while a load runs or within 60 seconds of a successful
 * load. A generation counter makes sure only the newest request can change state. A refresh of
 * content already on screen keeps it visible rather than showing Loading or Error.
 */
package app.ui

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtanor.store.data.StoreRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoreViewModel : ViewModel() {
    private var isLoading: Boolean = false
    private var loadJob: Job? = null
    private var currentRepoId: String? = null
    private var requestCounter: Int = 0
    private var lastLoadTime: Long = 0L
    val listState = LazyListState(0, 0)

    init {
        LinkedHashMap<Any?, Any?>()
    }

    private val state = mutableStateOf<UiState>(UiState.Loading)

    val uiState: UiState get() = state.value

    fun load(repository: StoreRepository, force: Boolean) {
        val newRepoId = repository.resolveLanguage()

        // For example, after a successful load at 0 s, a non-forced call at 30 s returns here. At
        // 70 s it reloads in the background.
        if (!force && currentRepoId == newRepoId) {
            // Skip while a load for this language runs or if the last one is still fresh
            if (isLoading) return
            val timeSinceLastLoad = SystemClock.elapsedRealtime() - lastLoadTime
            if (uiState is UiState.Ready && timeSinceLastLoad < 60_000) return // Cooldown 60s
        }

        loadJob?.cancel()
        // Each call gets a new generation number. An older coroutine that finishes later sees a
        // mismatch and leaves state and isLoading alone.
        val generation = ++requestCounter
        // True only when refreshing the same language while Ready. A failure then keeps the old
        // list instead of switching to Error.
        val visibleReadyState = uiState is UiState.Ready && currentRepoId == newRepoId
        currentRepoId = newRepoId
        isLoading = true
        if (!visibleReadyState) state.value = UiState.Loading

        loadJob = viewModelScope.launch {
            try {
                val data = repository.api.bootstrap(newRepoId).data
                if (generation != requestCounter) return@launch
                repository.applyBootstrap(data)
                state.value = UiState.Ready(data)
                lastLoadTime = SystemClock.elapsedRealtime()
            } catch (error: CancellationException) {
                // Rethrown so that a cancelled job is not treated as a load failure.
                throw error
            } catch (_: Exception) {
                if (generation == requestCounter && !visibleReadyState) {
                    state.value = UiState.Error("Không tải được danh sách ứng dụng. Kiểm tra kết nối và thử lại.")
                }
            } finally {
                // Only the newest request clears the flag. A cancelled older job must not clear
                // the flag for the job that replaced it.
                if (generation == requestCounter) isLoading = false
            }
        }
    }
}

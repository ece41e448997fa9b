/*
 * Keeps the home catalog's bootstrap data and scroll positions in a ViewModel so they survive
 * recomposition. load first checks whether the current result can be reused. If not, it cancels
 * the previous request, reserves a new generation number and fetches for the repository's locale.
 * Only the request whose generation is still current may write state, refreshedAt or loading.
 */
package com.galtanor.store.ui

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.BootstrapData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class HomeCatalogState : ViewModel() {
    val listState = LazyListState()
    /**
     * One scroll state per collection key, created on first request and kept for the ViewModel's
     * lifetime.
     */
    private val collectionPositions = mutableMapOf<String, LazyListState>()

    fun collectionPosition(key: String): LazyListState =
        collectionPositions.getOrPut(key) { LazyListState() }
    var state by mutableStateOf<LoadState<BootstrapData>>(LoadState.Loading)
        private set
    private var locale: String? = null
    private var request: Job? = null
    private var generation = 0
    private var loading = false
    private var refreshedAt = 0L

    fun load(repository: StoreRepository, force: Boolean = false) {
        val nextLocale = repository.locale
        val current = state
        // Reuse only when the load is not forced, the locale is unchanged, and either a fetch is
        // in flight or a Ready result is under 60 seconds old; e.g. Ready refreshed 30 s ago
        // returns here, while 61 s ago refetches.
        val cacheReusable = !force && locale == nextLocale && (
            loading || (current is LoadState.Ready && SystemClock.elapsedRealtime() - refreshedAt < 60_000)
        )
        if (cacheReusable) return
        request?.cancel()
        val reservedGeneration = ++generation
        // On a same-locale refresh the old Ready data stays visible and a failure leaves it
        // untouched; a locale change or missing data shows Loading instead.
        val keepCachedState = current is LoadState.Ready && locale == nextLocale
        locale = nextLocale
        loading = true
        if (!keepCachedState) state = LoadState.Loading
        request = viewModelScope.launch {
            try {
                val bootstrap = repository.api.bootstrap(nextLocale).data
                // A newer load bumps generation, so a late response from a superseded request is
                // dropped.
                if (generation == reservedGeneration) {
                    state = LoadState.Ready(bootstrap)
                    refreshedAt = SystemClock.elapsedRealtime()
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancellation by a newer load ends the coroutine instead of
                // being reported as an error.
                throw error
            } catch (error: Exception) {
                if (generation == reservedGeneration && !keepCachedState) {
                    state = LoadState.Error("Không tải được danh sách ứng dụng. Kiểm tra kết nối và thử lại.")
                }
            } finally {
                if (generation == reservedGeneration) loading = false
            }
        }
    }
}

/*
 * Suspends while the refresh controller runs refresh with false passed.
 */
package app.ui

import com.galtanor.store.data.RefreshController

class RefreshJob(private val repository: RefreshController) {
    suspend fun run() {
        repository.refresh(false)
    }
}

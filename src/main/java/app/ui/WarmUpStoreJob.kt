/*
 * Runs a TokenLoader over the application's repository on the IO dispatcher and suspends until it
 * finishes.
 */
package app.ui

import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.TokenLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WarmUpStoreJob(private val application: GaltaNorApplication) {
    suspend fun warmUp() {
        val repository = application.repository
        withContext(Dispatchers.IO, TokenLoader(repository))
    }
}

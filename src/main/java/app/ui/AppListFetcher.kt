/*
 * Fetches one page of apps: kind 0 calls browse, any other kind calls collection, each with the
 * same category, page and search.
 */
package app.ui

import com.galtanor.store.data.StoreRepository

internal class AppListFetcher(
    private val kind: Int,
    private val repository: StoreRepository,
    private val category: String?,
) {
    suspend fun fetch(page: Int, search: String?): Any =
        when (kind) {
            0 -> repository.api.browse(category, page, search)
            else -> repository.api.collection(category, page, search)
        }
}

/*
 * Fetches an app's reviews by package name through the repository API and publishes them to a
 * Compose state.
 */
package app.ui

import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.Review as ReviewDto
import androidx.compose.runtime.MutableState

suspend fun loadReviewsAction(repository: StoreRepository, appDetail: AppDetail, reviewsState: MutableState<List<ReviewDto>>) {
    // A failed request leaves the current reviews untouched
    runCatching {
        // On success the returned list replaces the previous one entirely.
        repository.api.reviews(appDetail.packageName).data
    }.onSuccess { reviews ->
        reviewsState.value = reviews
    }
}

/*
 * Posts a review for the shown app and updates the UI state from the result. The rating is
 * truncated to an Int before sending, so 4.7 is sent as 4, together with the text under the
 * repository's authorization header.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.Review
import com.galtanor.store.data.api.ReviewRequest
import kotlinx.coroutines.CoroutineScope

internal class SubmitReviewCoroutine(
    private val repository: StoreRepository,
    private val detail: AppDetail,
    private val ratingState: MutableState<Float>,
    private val textState: MutableState<String>,
    private val reviewsState: MutableState<List<Review>>,
    private val messageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // A missing authorization header makes !! throw, and that exception ends in onFailure
            // like any API error, showing its message.
            repository.api.review(repository.authorizationHeader()!!, detail.packageName, ReviewRequest(ratingState.value.toInt(), textState.value)).data
        }.onSuccess { review ->
            reviewsState.value = listOf(review) + reviewsState.value
            textState.value = ""
            messageState.value = "Đã gửi đánh giá"
        }.onFailure { messageState.value = it.message }
    }
}

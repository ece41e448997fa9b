/*
 * Sends the user's review for one app. On success, the returned review is put first in the shown
 * list, the draft text is cleared and a confirmation is shown.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.Review
import com.galtanor.store.data.api.ReviewRequest
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.submitReview(
    repository: StoreRepository,
    detail: AppDetail,
    rating: MutableState<Float>,
    body: MutableState<String>,
    reviews: MutableState<List<Review>>,
    message: MutableState<String?>
) {
    // The rating is truncated by toInt, so 4.7 is sent as 4. Any exception thrown inside this
    // block is caught, including one from a null bearer. Its message is then shown instead.
    runCatching {
        repository.api.review(
            repository.bearer!!,
            detail.packageName,
            ReviewRequest(rating.value.toInt(), body.value)
        ).data
    }.onSuccess { reviews.value = listOf(it) + reviews.value; body.value = ""; message.value = "Đã gửi đánh giá" }.onFailure { message.value = it.message }
}

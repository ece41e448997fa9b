/*
 * Renders the reviews block as one lazy-list item, passing the repository and app straight through
 * to ReviewsBlock.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail

/**
 * Reviews block for the app.
 */
internal class ReviewsItem(
    private val repository: StoreRepository,
    private val app: AppDetail,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        ReviewsBlock(repository, app)
    }}
}

package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import com.galtanor.store.data.AppRepository
import com.galtanor.store.data.api.AppDetail

/**
 * Reviews block for the app.
 */
private class ReviewsItem(
    private val repository: AppRepository,
    private val app: AppDetail,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        // The repository is passed straight through, so loading reviews is left to the block.
        ReviewsBlock(repository, app)
    }}
}

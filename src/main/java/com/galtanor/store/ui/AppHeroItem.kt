package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import com.galtanor.store.data.api.AppDetail

/** Header block of the detail screen. */
private class AppHeroItem(
    private val app: AppDetail,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        // The hero takes the whole detail object and this item adds no layout around it.
        AppDetailHero(app)
    }}
}

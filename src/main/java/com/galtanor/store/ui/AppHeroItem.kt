/*
 * Wraps the detail screen's header as a lazy-list item: invoking it within a LazyItemScope renders
 * AppDetailHero for the held app.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import com.galtanor.store.data.api.AppDetail

/** Header block of the detail screen. */
internal class AppHeroItem(
    private val app: AppDetail,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        AppDetailHero(app)
    }}
}

/*
 * Draws one search result per index as a full-width AppTile whose click navigates to that app's
 * detail route.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.galtanor.store.data.api.AppCard

internal class SearchScreenItem(
    private val items: kotlin.collections.List<AppCard>,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: kotlin.Int) {
        val app = items[index]
        // The click lambda is remembered per nav and app; package a.b navigates to the route
        // detail/a.b.
        AppTile(app, Modifier.fillMaxWidth(), remember(nav, app) { { nav.navigate("detail/${app.packageName}") } })
    }
}

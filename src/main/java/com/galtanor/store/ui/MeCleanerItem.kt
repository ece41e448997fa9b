/*
 * Draws a storage summary card as a lazy list item; clicking it navigates the held controller to
 * the "cleaner" route.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class MeCleanerItem(
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        StorageSummaryCard({ nav.navigate("cleaner") })
    }
}

/*
 * Draws the lazy-list entry at index as an AppTile that fills the row width. Tapping it navigates
 * to "detail/" followed by the card's packageName.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.galtanor.store.data.api.AppCard

internal class CollectionItemContent(private val items: List<AppCard>, private val nav: NavHostController) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
            val card = items[index]
            // The click lambda is remembered per nav and card, so each tile keeps one handler
            // across recompositions.
            AppTile(
              card,
              Modifier.fillMaxWidth(),
              remember(nav, card) {
                { nav.navigate("detail/${card.packageName}") }
              }
            )
  }
}

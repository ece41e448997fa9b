/*
 * Renders the catalog card at the given index of a lazy list as a full-width tile with a click
 * action.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.galtanor.store.data.api.AppCard

@Composable
internal fun LazyItemScope.KindCatalogItemContent(items: List<AppCard>, nav: NavHostController, index: Int) {
    val card = items[index]
    // The action is remembered per nav and card pair, so it is rebuilt only when either changes.
    AppTile(card, Modifier.fillMaxWidth(), remember(nav, card) { CatalogCardAction(nav, card) })
}

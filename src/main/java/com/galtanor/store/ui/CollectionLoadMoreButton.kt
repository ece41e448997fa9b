/*
 * Draws a full-width outlined button labelled Load more. A click calls catalog.loadNext with the
 * given loader.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope

internal class CollectionLoadMoreButton(
  private val catalog: CatalogPageState,
  private val loader: suspend (Int, String) -> PagedEnvelope<AppCard>,
) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
              // The handler is remembered per catalog and loader, so passing a different loader
              // produces a new handler.
              OutlinedButton(
                onClick = remember(catalog, loader) {
                  { catalog.loadNext(loader) }
                },
                modifier = Modifier.fillMaxWidth()
              ) { Text("Load more") }
  }
}

/*
 * Collects a flow of Booleans and calls catalog.loadNext with the loader for each true value.
 * False values do nothing.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope
import kotlinx.coroutines.flow.FlowCollector

internal class CollectionScreenCollector<T> constructor(
  private val catalog: CatalogPageState,
  private val loader: suspend (Int, String) -> PagedEnvelope<AppCard>,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
                    if (value) catalog.loadNext(loader)
  }
}

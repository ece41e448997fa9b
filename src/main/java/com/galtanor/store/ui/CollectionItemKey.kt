/*
 * Turns a per-card key function into an index-based one by looking up items[index].
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.AppCard

internal class CollectionItemKey(private val key: Function1<AppCard, Any>, private val items: List<AppCard>) : Function1<Int, Any> {
  override operator fun invoke(index: Int): Any = key(items[index])
}

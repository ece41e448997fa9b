/*
 * Adapts a per-card contentType function to an index-based one by looking up items[index].
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.AppCard

internal class CollectionItemContentType(private val contentType: Function1<AppCard, Any?>, private val items: List<AppCard>) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? = contentType(items[index])
}

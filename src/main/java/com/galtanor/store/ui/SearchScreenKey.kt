/*
 * Looks up the item at an index and returns its key.
 */
package com.galtanor.store.ui

internal class SearchScreenKey(
    private val key: (Any) -> Any,
    private val items: kotlin.collections.List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

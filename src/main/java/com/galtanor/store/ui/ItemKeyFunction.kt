/*
 * Adapts a two-argument key function into a per-index lookup by passing along the item at that
 * index.
 */
package com.galtanor.store.ui

private class ItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}

package com.galtanor.store.ui

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws if i is outside items; the key must stay stable and unique per item.
     */
    override fun invoke(i: Int): Any = key(items[i])
}

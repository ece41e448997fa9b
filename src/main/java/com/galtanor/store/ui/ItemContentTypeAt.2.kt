package com.galtanor.store.ui

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Throws if i is outside items; delegates the type choice to contentType.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}

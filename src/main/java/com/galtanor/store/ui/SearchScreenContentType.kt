/*
 * Maps a list index to the content type of the item at that index.
 */
package com.galtanor.store.ui

internal class SearchScreenContentType(
    private val contentType: (Any) -> Any?,
    private val items: kotlin.collections.List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Adapts a key function that takes an index and a Screenshot into an index-only key for the lazy
 * list.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.Screenshot

internal class ScreenshotStripKey(
    private val key: (Int, Screenshot) -> Any,
    private val items: kotlin.collections.List<Screenshot>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

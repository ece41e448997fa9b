/*
 * Supplies a null content type for each screenshot index in the strip.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.Screenshot

internal class ScreenshotStripContentType(
    private val items: kotlin.collections.List<Screenshot>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list still throws here.
        items[index]
        return null
    }
}

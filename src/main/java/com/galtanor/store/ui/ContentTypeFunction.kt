/*
 * Content-type lookup for a lazy list: every index yields "ranked-app", after requiring that item
 * to be an AppCard.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.AppCard

internal class ContentTypeFunction(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val card = items[index] as AppCard
        return "ranked-app"
    }
}

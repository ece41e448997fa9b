/*
 * A singleton function that maps every item to a null content type.
 */
package com.galtanor.store.ui

object DefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

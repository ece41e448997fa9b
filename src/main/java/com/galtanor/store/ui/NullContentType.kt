/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.galtanor.store.ui

private object NullContentType : (Any?) -> Nothing? {
  override fun invoke(any: Any?) : Nothing? = null
}

/*
 * Returns null for every argument, including a null one.
 */
package com.galtanor.store.ui

internal object SearchScreenNoKey : (Any?) -> kotlin.Nothing? {
    override fun invoke(p1: Any?): kotlin.Nothing? {
        return null
    }
}

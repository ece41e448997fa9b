/*
 * Three-state result of an asynchronous load: in progress, a ready value, or an error message.
 */
package com.galtanor.store.ui

sealed interface LoadState<out T> {
    data object Loading : LoadState<Nothing>
    data class Ready<T>(val value: T) : LoadState<T>
    data class Error(val message: String) : LoadState<Nothing>
}

/*
 * Compose effect cleanup that disposes every Coil image request in the list when the effect leaves
 * composition.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.DisposableEffectResult

import coil.request.Disposable

internal class DisposeRequests(private val requests: List<Disposable>) : DisposableEffectResult {
    override fun dispose() {
        requests.forEach(Disposable::dispose)
    }
}

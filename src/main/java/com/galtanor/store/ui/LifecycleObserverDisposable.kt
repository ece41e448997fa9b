/*
 * Wraps a lifecycle observer as a DisposableEffect result, so leaving the effect removes the
 * observer from its lifecycle.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(private val lifecycle: Lifecycle, private val observer: LifecycleEventObserver) :
    DisposableEffectResult { override fun dispose() = lifecycle.removeObserver(observer) }

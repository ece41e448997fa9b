package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalJunkCleaner
import kotlinx.coroutines.CoroutineScope

// Click handler that forwards the captured scope, states and cleaner to the screen's action.
internal class LocalStorageScreensExternalLambda13(
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val cleaner: LocalJunkCleaner,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
) : Function0<Unit> {
  /**
   * Each call reads the current state values instead of copying them, so a click always acts on
   * the latest screen state; argument order must match localStorageScreensLambda13.
   */
  override fun invoke(): Unit = localStorageScreensLambda13(scope, state, state1, cleaner, state2, state3)
}

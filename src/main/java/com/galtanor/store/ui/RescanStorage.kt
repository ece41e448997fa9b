package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.JunkScan
import com.galtanor.store.data.LocalJunkCleaner
import kotlinx.coroutines.CoroutineScope

// Click handler that forwards the captured scope, states and cleaner to the screen's action.
internal class RescanStorage(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val scanResult: MutableState<JunkScan?>,
    private val cleaner: LocalJunkCleaner,
    private val error: MutableState<Boolean>,
    private val cleaned: MutableState<Long?>,
) : Function0<Unit> {
  /**
   * Each call reads the current state values instead of copying them, so a click always acts on
   * the latest screen state; argument order must match rescanStorage.
   */
  override fun invoke(): Unit = rescanStorage(scope, busy, scanResult, cleaner, error, cleaned)
}

/*
 * Pairs a SharedPreferences instance with a change listener so a Compose DisposableEffect can
 * unregister that listener when the effect leaves composition.
 */
package com.galtanor.store.ui

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

internal class PrefsListenerDisposable(
    private val prefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : DisposableEffectResult {
    override fun dispose() { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

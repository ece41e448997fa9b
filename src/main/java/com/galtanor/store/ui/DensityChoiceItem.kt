/*
 * Renders a screen density choice section in a lazy list item, mirroring each pick into a Compose
 * state and into preferences under "density".
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class DensityChoiceItem(
    private val prefs: SharedPreferences,
    private val density: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ChoiceSection("Mật độ màn hình", density.value, listOf("auto", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi")) {
            density.value = it
            // Writes the same string shown, including "auto", unchanged.
            prefs.edit().putString("density", it).apply()
        }
    }
}

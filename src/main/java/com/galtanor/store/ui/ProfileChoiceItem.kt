/*
 * Renders a device type choice section in a lazy list item; a pick updates the Compose state and
 * then stores the string under "profile".
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ProfileChoiceItem(
    private val prefs: SharedPreferences,
    private val profile: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ChoiceSection("Loại thiết bị", profile.value, listOf("phone", "tablet", "tv", "chromebook", "watch", "car", "xr")) {
            profile.value = it
            // The same value goes to state and to preferences.
            prefs.edit().putString("profile", it).apply()
        }
    }
}

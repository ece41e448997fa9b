/*
 * Renders an Android version choice as strings while the value lives as an int in a Compose state
 * and in preferences under "sdk".
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

private class AndroidVersionChoiceItem(
    private val prefs: SharedPreferences,
    private val sdk: MutableIntState,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ChoiceSection(
            "Phiên bản Android",
            sdk.intValue.toString(),
            listOf("37", "36", "35", "34", "33", "31", "29", "26", "23"),
        ) {
            // Every listed option is a numeric string, so picking "34" stores 34 here.
            sdk.intValue = it.toInt()
            // Runs after the state write, so it saves the value just set.
            prefs.edit().putInt("sdk", sdk.intValue).apply()
        }
    }
}

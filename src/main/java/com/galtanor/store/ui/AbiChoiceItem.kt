/*
 * Renders an ABI choice section in a lazy list item; each pick updates the shared Compose state
 * first, then persists the string under the preferences key "abi".
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class AbiChoiceItem(
    private val prefs: SharedPreferences,
    private val abi: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ChoiceSection("ABI", abi.value, listOf("auto", "arm64-v8a", "armeabi-v7a", "x86_64", "x86")) {
            abi.value = it
            // apply() saves asynchronously, while the state write above already updates anything
            // reading abi.
            prefs.edit().putString("abi", it).apply()
        }
    }
}

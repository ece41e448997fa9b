/*
 * Renders one settings-list group whose body is entirely delegated to StoreSettingsGroupContent.
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// "Device" group of the store settings list.
internal class DeviceMenuGroupItem(
    private val prefs: SharedPreferences,
    private val density: MutableState<String>,
    private val language: MutableState<String>,
    private val text: (String) -> String,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MenuGroup(t("device")) {
            // A new content object is built on each call and invoked with the group's content
            // receiver.
            StoreSettingsGroupContent(prefs, density, language, text)(this)
        }
    }
}

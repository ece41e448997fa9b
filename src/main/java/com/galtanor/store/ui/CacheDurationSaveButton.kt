/*
 * Shows a cache-duration dialog's save button, enabled only when the typed text parses into the
 * allowed range; clicking stores the minutes in shared state and the repository, then closes the
 * dialog.
 */
package com.galtanor.store.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtanor.store.data.StoreRepository
import kotlin.text.toIntOrNull

internal class CacheDurationSaveButton(
    private val repository: StoreRepository,
    private val cacheDurationInput: MutableState<String>,
    private val cacheMinutes: MutableIntState,
    private val cacheDurationDialog: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // Saving is only allowed for durations from 1 minute up to 24 hours.
        val minutes = 1..1_440
        // toIntOrNull yields null for blank or non-numeric text, which is never in range, so "90"
        // enables saving while "abc" or "1441" do not.
        val enteredMinutes = cacheDurationInput.cacheDurationInputValue().toIntOrNull()
        // cacheMinutes is set before the repository reads it back, so the saved preference gets
        // the newly entered value.
        TextButton(
    modifier = Modifier.testTag("cache-duration-save"),
    enabled = enteredMinutes in minutes,
    onClick = {
        cacheMinutes.setCacheMinutes(cacheDurationInput.cacheDurationInputValue().toInt())
        repository.cachePreferences.minutes = cacheMinutes.cacheMinutesValue()
        cacheDurationDialog.setCacheDurationDialog(false)
    },
    content = ComposableSingletons.AccountAndSettingsKt.saveLabel
)
    }

}

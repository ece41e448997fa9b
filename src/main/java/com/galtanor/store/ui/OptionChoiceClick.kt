/*
 * Click handler that first hands the held choice to the selection callback and then sets the
 * shared show state to false.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

internal class OptionChoiceClick(
    private val onSelect: (String) -> Unit,
    private val choice: String,
    private val show: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
       onSelect(choice)
                show.value = false
    }
}

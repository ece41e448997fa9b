/*
 * Click handler that passes its stored choice to onSelect before switching the shared show flag
 * off, in that order.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState

internal class OptionChoiceSecondClick(
    private val onSelect: (String) -> Unit,
    private val choice: String,
    private val show: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
       onSelect(choice)
                show.value = false
    }
}

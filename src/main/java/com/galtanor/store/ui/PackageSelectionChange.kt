/*
 * Builds a checkbox callback that adds or removes the archive's path in the selected set,
 * assigning a new set each time, so a repeated add or remove changes nothing.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive
import kotlin.collections.minus
import kotlin.collections.plus

internal fun packageSelectionChange(
    file: LocalArchive,
    selectedPackages: MutableState<Set<String>>,
): (Boolean) -> Unit = { checked ->
    selectedPackages.value =
        if (checked) {
            selectedPackages.value + file.path
        } else {
            selectedPackages.value - file.path
        }
}

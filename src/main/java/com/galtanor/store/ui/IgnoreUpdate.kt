/*
 * Click handler that records one update result as ignored in the store, then bumps the shared
 * revision counter.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.MutableIntState

import com.galtanor.store.data.InstalledUpdates
import com.galtanor.store.data.api.UpdateResult

internal class IgnoreUpdate(
    private val store: InstalledUpdates,
    private val result: UpdateResult,
    private val choicesRevision: MutableIntState,
) : (() -> Unit) {
    override fun invoke() {
        store.ignore(result)
        // Bumping after the store change lets composables that read the counter recompose with the
        // new ignore choices.
        choicesRevision.value += 1
    }
}

/*
 * Turns a snapshot read on the view model into a flow and hands each changed value to a callback
 * wrapper. It suspends until cancelled.
 */
package app.ui

import androidx.compose.runtime.snapshotFlow

internal class ViewModelCollector(
    private val viewModel: AppListViewModel,
    private val collector: (Any?, Any?, Any?) -> Unit,
) {
    suspend fun run() {
        snapshotFlow(VersionIndexAction(viewModel, 1))
            .collect(BooleanCallback(viewModel, collector, 1))
    }
}

package app.ui

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

// Observes the view model's snapshot state and forwards every change.
fun StateCollector(
    label: AppListViewModel,
    source: (Any?, Any?, Any?) -> Unit
): suspend CoroutineScope.() -> Unit = {
    snapshotFlow { label.currentState() }
        .collect { state -> label.onStateChanged(state, source) }
}

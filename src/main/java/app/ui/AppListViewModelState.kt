package app.ui

/** What [StateCollector] watches: [VersionIndexAction] kind 1, as in its twin [ViewModelCollector]. */
internal fun AppListViewModel.currentState(): Boolean = VersionIndexAction(this, 1).invoke() as Boolean

/** Loads the next page when [state] is true, through [BooleanCallback] kind 1 as [ViewModelCollector] does. */
internal suspend fun AppListViewModel.onStateChanged(state: Boolean, source: (Any?, Any?, Any?) -> Unit) {
    // Emits state unchanged; kind 1 has to match the kind ViewModelCollector uses.
    BooleanCallback(this, source, 1).emit(state)
}

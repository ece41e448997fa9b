/*
 * Action run when a search is submitted. It cancels the task captured at construction and clears
 * keyboard focus. Then, if the trimmed query has at least two characters and the submitted state
 * is false, it launches a SearchRequest in the scope with the view model, states and repository.
 */
package app.ui;

public final class SearchSubmitAction implements functions.Func0 {
    public final support.Task state;
    public final focus.KeyboardHost focus;
    public final scopes.ScopeOwner scope;
    public final runtime.SnapshotStateHolder query;
    public final runtime.SnapshotStateHolder submitted;
    public final SettingsViewModel viewModel;
    public final runtime.SnapshotStateHolder results;
    public final com.galtanor.store.data.StoreRepository repository;
    public final runtime.SnapshotStateHolder loading;

    public SearchSubmitAction(support.Task task, focus.KeyboardHost keyboardHost, scopes.ScopeOwner scopeOwner, runtime.SnapshotStateHolder state, runtime.SnapshotStateHolder state2, SettingsViewModel settingsViewModel, runtime.SnapshotStateHolder state3, com.galtanor.store.data.StoreRepository storeRepository, runtime.SnapshotStateHolder state4) {
        this.state = task;
        this.focus = keyboardHost;
        this.scope = scopeOwner;
        this.query = state;
        this.submitted = state2;
        this.viewModel = settingsViewModel;
        this.results = state3;
        this.repository = storeRepository;
        this.loading = state4;
    }

    @Override
    public final Object invoke() {
        // The task cancelled is the one captured when this action was built; a null task means
        // there is nothing to cancel.
        support.Task previous = this.state;
        if (previous != null) {
            ((support.TaskImpl) previous).cancel();
        }
        ((focus.KeyboardHostImpl) this.focus).clear(8, false, true);
        runtime.SnapshotStateHolder query = this.query;
        // Whitespace is trimmed before counting. For example, " a " has length 1 and starts
        // nothing, while "ab" does start a search.
        if (text.StringUtils.trim((String) query.getValue())
                .toString()
                .length() >= 2) {
            runtime.SnapshotStateHolder submitted = this.submitted;
            // A true submitted state blocks a second launch, and the request receives that same
            // state.
            if (!((Boolean) submitted.getValue())) {
                SearchRequest request = new SearchRequest(this.viewModel, submitted, this.results, query, this.repository, this.loading, null);
                concurrency.Launcher.launch(this.scope, null, null, request, 3);
            }
        }
        return base.UnitValue.INSTANCE;
    }
}

/*
 * Action that starts loading installed apps, with at most one load started at a time.
 */
package app.ui;

public final class ProfileLoaderAction implements functions.Func0 {
    public final concurrency.TaskScope scope;
    public final runtime.StateHolder loading;
    public final runtime.StateHolder flagA;
    public final com.galtanor.store.data.StoreRepository repository;
    public final runtime.StateHolder flagB;
    public final runtime.StateHolder flagC;

    public ProfileLoaderAction(concurrency.TaskScope taskScope, runtime.StateHolder state, runtime.StateHolder state2, com.galtanor.store.data.StoreRepository appRepository, runtime.StateHolder state3, runtime.StateHolder state4) {
        this.scope = taskScope;
        this.loading = state;
        this.flagA = state2;
        this.repository = appRepository;
        this.flagB = state3;
        this.flagC = state4;
    }

    @Override
    public final Object invoke() {
        // Does nothing while isLoading reports the loading state as set, so repeated calls during
        // a load launch no second task.
        if (!widgets.MailIcons.isLoading(this.loading)) {
            // loading is set and flagA cleared before the launch, so the guard above already holds
            // if the action runs again before the task starts. The task receives the repository
            // and all four states, with flagA and loading last.
            this.loading.setValue(Boolean.TRUE);
            this.flagA.setValue(Boolean.FALSE);
            InstalledAppsLoader installedAppsLoader = new InstalledAppsLoader(this.repository, this.flagB, this.flagC, this.flagA, this.loading, null);
            concurrency.Launcher.launch(this.scope, null, null, installedAppsLoader, 3);
        }
        return base.UnitValue.INSTANCE;
    }
}

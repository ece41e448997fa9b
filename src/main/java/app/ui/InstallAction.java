/*
 * Wraps a view model and a three-argument callback as a no-argument action that calls
 * processPending with that callback on every invocation.
 */
package app.ui;

public final class InstallAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function3 callback;
    public final AppListViewModel viewModel;
    public final int kind;

    public InstallAction(AppListViewModel appListViewModel, kotlin.jvm.functions.Function3 function3, int i) {
        this.kind = i;
        this.viewModel = appListViewModel;
        this.callback = function3;
    }

    @Override
    public final Object invoke() {
        // Both kinds take identical steps, so kind does not change what happens, and repeated
        // invocations call processPending repeatedly.
        switch (this.kind) {
            case 0:
                this.viewModel.processPending(this.callback);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.processPending(this.callback);
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.ui;

/**
 * Both kinds forward the callback to pending processing; kind only tells call sites apart.
 */
public final class InstallAction implements b3.a_2 {
    public final b3.f_2 callback;
    public final AppListViewModel viewModel;
    public final int kind;

    public InstallAction(AppListViewModel appListViewModel, b3.f_2 function3, int i) {
        this.kind = i;
        this.viewModel = appListViewModel;
        this.callback = function3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.processPending(this.callback);
                return N2.p_2.a;
            default:
                this.viewModel.processPending(this.callback);
                return N2.p_2.a;
        }
    }
}

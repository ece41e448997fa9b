package app.ui;

/**
 * Collector that processes pending work only when a true value arrives; false values are ignored.
 */
public final class BooleanCallback implements o3.h_2 {
    public final b3.f_2 callback;
    public final int kind;
    public final AppListViewModel viewModel;

    public BooleanCallback(AppListViewModel appListViewModel, b3.f_2 function3, int i) {
        this.kind = i;
        this.viewModel = appListViewModel;
        this.callback = function3;
    }

    @Override
    public final Object e(Object obj, R2.c_2 continuation) {
        switch (this.kind) {
            case 0:
                // Both kinds behave the same, so the value alone decides whether the callback
                // fires.
                if (((Boolean) obj).booleanValue()) {
                    this.viewModel.processPending(this.callback);
                }
                return N2.p_2.a;
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.viewModel.processPending(this.callback);
                }
                return N2.p_2.a;
        }
    }
}

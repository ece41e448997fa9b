/*
 * Collects a flow of Boolean values and, for each true value, calls the view model's
 * processPending with the captured callback, while false values are ignored.
 */
package app.ui;

public final class BooleanCallback implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlin.jvm.functions.Function3 callback;
    public final int kind;
    public final AppListViewModel viewModel;

    public BooleanCallback(AppListViewModel appListViewModel, kotlin.jvm.functions.Function3 function3, int i) {
        this.kind = i;
        this.viewModel = appListViewModel;
        this.callback = function3;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Both kinds run the same code, so kind does not change behavior.
        switch (this.kind) {
            case 0:
                // The cast assumes non-null Booleans, so a null or differently typed emission
                // throws here.
                if (((Boolean) obj).booleanValue()) {
                    this.viewModel.processPending(this.callback);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.viewModel.processPending(this.callback);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

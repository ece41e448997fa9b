/*
 * Asks the view model whether more items should load, based on the index of the last visible item
 * in its list state.
 */
package app.ui;

import java.util.List;

public final class VersionIndexAction implements kotlin.jvm.functions.Function0 {
    public final AppListViewModel viewModel;
    public final int kind;

    public VersionIndexAction(AppListViewModel appListViewModel, int i) {
        this.kind = i;
        this.viewModel = appListViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppListViewModel appListViewModel = this.viewModel;
                androidx.compose.foundation.lazy.LazyListItemInfo indexed = (androidx.compose.foundation.lazy.LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) appListViewModel.getPagingState().getLayoutInfo().getVisibleItemsInfo());
                // Example: with items 10 to 17 visible, 17 is passed, and with no visible items
                // lastOrNull gives null so -1 is passed.
                return appListViewModel.shouldLoadMore(indexed != null ? indexed.getIndex() : -1);
            default:
                AppListViewModel appListViewModel2 = this.viewModel;
                androidx.compose.foundation.lazy.LazyListItemInfo indexed2 = (androidx.compose.foundation.lazy.LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) appListViewModel2.getPagingState().getLayoutInfo().getVisibleItemsInfo());
                // This kind subtracts one more, so the same layout passes 16 and an empty list
                // passes -2.
                return appListViewModel2.shouldLoadMore((indexed2 != null ? indexed2.getIndex() : -1) - 1);
        }
    }
}

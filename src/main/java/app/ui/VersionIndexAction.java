package app.ui;

import java.util.List;

/**
 * Loads from the last visible list item; kind 1 loads one position earlier.
 */
public final class VersionIndexAction implements b3.a_2 {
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
                // An empty visible-item list yields no item, and the index falls back to -1.
                y.m_2 indexed = (y.m_2) O2.o_2.o0((List) appListViewModel.listState.h().k);
                return appListViewModel.loadAt(indexed != null ? indexed.a : -1);
            default:
                AppListViewModel appListViewModel2 = this.viewModel;
                y.m_2 indexed2 = (y.m_2) O2.o_2.o0((List) appListViewModel2.listState.h().k);
                // With no visible items this asks for -2, so the loader must accept negative
                // positions.
                return appListViewModel2.loadAt((indexed2 != null ? indexed2.a : -1) - 1);
        }
    }
}

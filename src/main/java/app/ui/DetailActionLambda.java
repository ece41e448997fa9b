package app.ui;

import app.download.DownloadController;
import app.ui2.StoreScreensKt;

/**
 * Kind 0 renders the detail section and kind 1 the detail actions, both from the same repository,
 * controller and navigator.
 */
public final class DetailActionLambda implements b3.e_2 {
    public final z1.q_2 $navigator;
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final DownloadController $detailState;
    public final int $$dirty;
    public final int kind;

    /**
     * This argument order selects kind 0.
     */
    public DetailActionLambda(z1.q_2 navController, com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, int i) {
        this.kind = 0;
        this.$navigator = navController;
        this.$packageRepo = storeRepository;
        this.$detailState = downloadController;
        this.$$dirty = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        O.o_2 composer = (O.o_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The low bit forces recomposition of the restarted composable.
                int updatedFlags = O.b_2.B(this.$$dirty | 1);
                z1.q_2 navController = this.$navigator;
                com.galtanor.store.data.StoreRepository storeRepository = this.$packageRepo;
                StoreScreensKt.DetailSection(updatedFlags, $detailState, composer, storeRepository, navController);
                return N2.p_2.a;
            default:
                int updatedFlags2 = O.b_2.B(this.$$dirty | 1);
                com.galtanor.store.data.StoreRepository storeRepository2 = this.$packageRepo;
                StoreScreensKt.DetailActions(updatedFlags2, $detailState, composer, storeRepository2, $navigator);
                return N2.p_2.a;
        }
    }

    /**
     * Repository-first argument order selects kind 1, the actions variant.
     */
    public DetailActionLambda(com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, z1.q_2 navController, int i) {
        this.kind = 1;
        this.$packageRepo = storeRepository;
        this.$detailState = downloadController;
        this.$navigator = navController;
        this.$$dirty = i;
    }
}

/*
 * Re-calls one of two composables with a package name, repository, view model and navigation
 * object captured at construction, plus the stored flags. Kind 0 calls
 * StoreScreensKt.PackageActions and kind 1 calls DetailScreensKt.PackageActionBar. Which kind an
 * instance gets depends only on the constructor used. Both targets take their arguments in the
 * order flags, view model, composer, repository, name, navigation object.
 */
package app.ui;

import app.ui2.StoreScreensKt;

public final class DeleteActionLambda implements b3.e_2 {
    public final int kind;
    public final AppListViewModel viewModel;
    public final z1.q_2 $launcher;
    public final int $$dirty;
    public final String $packageName;
    public final com.galtanor.store.data.StoreRepository $storeRepo;

    /**
     * Parameter order decides the kind: passing the view model before the navigation object
     * selects kind 1.
     */
    public DeleteActionLambda(String str, com.galtanor.store.data.StoreRepository storeRepository, AppListViewModel appListViewModel, z1.q_2 navController, int i) {
        this.kind = 1;
        this.$packageName = str;
        this.$storeRepo = storeRepository;
        this.viewModel = appListViewModel;
        this.$launcher = navController;
        this.$$dirty = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                O.o_2 composer = (O.o_2) obj;
                ((Integer) obj2).intValue();
                // The flags get bit 0 set before O.b_2.B, so for example a stored 4 becomes 5.
                int updatedFlags = O.b_2.B(this.$$dirty | 1);
                String str = this.$packageName;
                com.galtanor.store.data.StoreRepository storeRepository = this.$storeRepo;
                z1.q_2 navController = this.$launcher;
                StoreScreensKt.PackageActions(updatedFlags, viewModel, composer, storeRepository, str, navController);
                return N2.p_2.a;
            }
            // Any kind other than 0 takes this branch, though only 0 and 1 are ever set by the
            // constructors.
            default: {
                O.o_2 composer = (O.o_2) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = O.b_2.B(this.$$dirty | 1);
                String str = this.$packageName;
                com.galtanor.store.data.StoreRepository storeRepository = this.$storeRepo;
                DetailScreensKt.PackageActionBar(updatedFlags, viewModel, composer, storeRepository, str, this.$launcher);
                return N2.p_2.a;
            }
        }
    }

    /**
     * Passing the navigation object before the view model selects kind 0, and the same fields are
     * filled as in the other constructor.
     */
    public DeleteActionLambda(String str, com.galtanor.store.data.StoreRepository storeRepository, z1.q_2 navController, AppListViewModel appListViewModel, int i) {
        this.kind = 0;
        this.$packageName = str;
        this.$storeRepo = storeRepository;
        this.$launcher = navController;
        this.viewModel = appListViewModel;
        this.$$dirty = i;
    }
}

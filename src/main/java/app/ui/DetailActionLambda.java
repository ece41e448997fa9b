/*
 * Re-invokes one of two screens with a navigation controller, repository and download controller
 * captured at construction: kind 0 calls InstalledAppsScreen and kind 1 calls MeScreen. Kind is
 * fixed by the constructor, and the two constructors differ only in parameter order, so the order
 * the three objects are passed in selects the screen. Both paths set bit 0 of the stored flags and
 * pass the result through Compose's updateChangedFlags.
 */
package app.ui;

import app.download.DownloadController;
import com.galtanor.store.ui.InstalledAppsScreenKt;

public final class DetailActionLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.navigation.NavHostController $navigator;
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final DownloadController $detailState;
    public final int $$dirty;
    public final int kind;

    public DetailActionLambda(androidx.navigation.NavHostController navController, com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, int i) {
        this.kind = 0;
        this.$navigator = navController;
        this.$packageRepo = storeRepository;
        this.$detailState = downloadController;
        this.$$dirty = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Example: stored flags 6 become 7 before updateChangedFlags, so bit 0 is always
                // set on the value passed on.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                androidx.navigation.NavHostController navController = this.$navigator;
                com.galtanor.store.data.StoreRepository storeRepository = this.$packageRepo;
                // InstalledAppsScreen takes navigation controller, repository and download
                // controller, in that order.
                InstalledAppsScreenKt.InstalledAppsScreen(navController, storeRepository, $detailState, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int updatedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                com.galtanor.store.data.StoreRepository storeRepository2 = this.$packageRepo;
                // MeScreen takes the repository and download controller before the navigation
                // controller, the reverse of the other branch.
                com.galtanor.store.ui.MeScreenKt.MeScreen(storeRepository2, $detailState, $navigator, composer, updatedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Passing the repository first selects kind 1, the MeScreen branch.
     */
    public DetailActionLambda(com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, androidx.navigation.NavHostController navController, int i) {
        this.kind = 1;
        this.$packageRepo = storeRepository;
        this.$detailState = downloadController;
        this.$navigator = navController;
        this.$$dirty = i;
    }
}

/*
 * Re-calls StoreSettingsScreen with eight values captured at construction and the stored flags,
 * forwarding them in the order the constructor received them. Nothing is chosen or computed
 * besides the flags, so every invocation forwards identical arguments.
 */
package app.ui;

import app.download.DownloadController;
import com.galtanor.store.ui.StoreSettingsScreenKt;

public final class DownloadPanelLambda implements kotlin.jvm.functions.Function2 {
    public final String $label;
    public final kotlin.jvm.functions.Function1 $onClick;
    public final String $subtitle;
    public final String $title;
    public final String $url;
    public final androidx.navigation.NavHostController $navigator;
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final int $$changed;
    public final DownloadController $detailState;

    public DownloadPanelLambda(String str, kotlin.jvm.functions.Function1 function1, com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, androidx.navigation.NavHostController navController, String str2, String str3, String str4, int i) {
        this.$title = str;
        this.$onClick = function1;
        this.$packageRepo = storeRepository;
        this.$detailState = downloadController;
        this.$navigator = navController;
        this.$subtitle = str2;
        this.$url = str3;
        this.$label = str4;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 before updateChangedFlags turns, for example, 0 into 1 and leaves 3 as 3.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$url;
        String str2 = this.$label;
        // The fields are forwarded in constructor order, so any change to that order must be
        // mirrored in the call.
        StoreSettingsScreenKt.StoreSettingsScreen(this.$title, this.$onClick, this.$packageRepo, $detailState, this.$navigator, this.$subtitle, str, str2, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}

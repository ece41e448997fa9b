package app.ui;

import app.download.DownloadController;
import app.ui2.StoreScreensKt;

public final class DownloadPanelLambda implements b3.e_2 {
    public final String $label;
    public final b3.c_2 $onClick;
    public final String $subtitle;
    public final String $title;
    public final String $url;
    public final z1.q_2 $navigator;
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final int $$changed;
    public final DownloadController $detailState;

    public DownloadPanelLambda(String str, b3.c_2 function1, com.galtanor.store.data.StoreRepository storeRepository, DownloadController downloadController, z1.q_2 navController, String str2, String str3, String str4, int i) {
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
        O.o_2 composer = (O.o_2) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = O.b_2.B(this.$$changed | 1);
        String str = this.$url;
        String str2 = this.$label;
        // The label and URL are passed after the subtitle, matching the panel's parameter order.
        StoreScreensKt.DownloadPanel(this.$title, this.$onClick, this.$packageRepo, $detailState, this.$navigator, this.$subtitle, str, str2, composer, updatedFlags);
        return N2.p_2.a;
    }
}

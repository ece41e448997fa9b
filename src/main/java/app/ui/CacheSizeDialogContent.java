package app.ui;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Set;

/**
 * Dialog text for the cleanup confirmation: localized prompt, total size and how many packages are
 * selected.
 */
public final class CacheSizeDialogContent implements b3.e_2 {
    public final Context context;
    public final long sizeBytes;
    public final O.Z_2 apkListState;

    public CacheSizeDialogContent(Context context, long sizeBytes, O.Z_2 apkListState) {
        this.context = context;
        this.sizeBytes = sizeBytes;
        this.apkListState = apkListState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            // The state must hold a Set; with 2048 bytes and 3 entries the tail reads "2.00 kB · 3
            // APK / XAPK" or the locale form.
            L.O3.b(UiStrings.localize("cleanup_confirm", composer) + "\n\n" + Formatter.formatFileSize(this.context, this.sizeBytes) + " · " + ((Set) this.apkListState.getValue()).size() + " APK / XAPK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return N2.p_2.a;
    }
}

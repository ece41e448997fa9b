/*
 * Draws the body text of a cleanup confirmation as a composable: a localized prompt, a blank line,
 * the cache size in human-readable form, then how many APK or XAPK entries the shared state holds.
 */
package app.ui;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Set;

public final class CacheSizeDialogContent implements kotlin.jvm.functions.Function2 {
    public final Context context;
    public final long sizeBytes;
    public final androidx.compose.runtime.MutableState apkListState;

    public CacheSizeDialogContent(Context context, long sizeBytes, androidx.compose.runtime.MutableState apkListState) {
        this.context = context;
        this.sizeBytes = sizeBytes;
        this.apkListState = apkListState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and the composer is skipping, the previous
        // output is kept and no text is built.
        if ((iIntValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The state value must be a Set. With three entries in it, the text ends in "· 3 APK /
            // XAPK".
            TextCallKt.Text(UiStrings.INSTANCE.localize("cleanup_confirm", composer, 0) + "\n\n" + Formatter.formatFileSize(this.context, this.sizeBytes) + " · " + ((Set) this.apkListState.getValue()).size() + " APK / XAPK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}

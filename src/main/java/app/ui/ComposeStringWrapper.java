/*
 * Calls MenuRow again with a saved title, subtitle, ImageVector, label and click action, so the
 * row can be drawn again given only a composer. The int passed to invoke is read and dropped. The
 * saved flags are sent again with bit 0 set, and changedFlagsExtra goes through unchanged.
 */
package app.ui;

import com.galtanor.store.ui.AmethystComponentsKt;

public final class ComposeStringWrapper implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.graphics.vector.ImageVector items;
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int changedFlagsExtra;

    /**
     * Arguments map to fields in order: title, subtitle, the ImageVector in items, label, the
     * click action, then the two flag ints.
     */
    public ComposeStringWrapper(String str, String str2, androidx.compose.ui.graphics.vector.ImageVector imageVector, String str3, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.items = imageVector;
        this.label = str3;
        this.onClick = function0;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String str = this.title;
        kotlin.jvm.functions.Function0 function0 = this.onClick;
        int i = this.changedFlagsExtra;
        AmethystComponentsKt.MenuRow(str, this.subtitle, this.items, this.label, function0, composer, iUpdateChangedFlags, i);
        return kotlin.Unit.INSTANCE;
    }
}

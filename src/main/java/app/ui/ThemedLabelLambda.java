/*
 * Re-invocation callback for CleanerScreenKt.CleanupCategory. It keeps the category's two strings,
 * size, two booleans and callback, and on each call rebuilds the changed flags from the stored
 * flags with bit 0 set.
 */
package app.ui;

public final class ThemedLabelLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final long size;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function1 callback;
    public final int flags;

    public ThemedLabelLambda(String string, String string2, long l, boolean bl, boolean bl2, kotlin.jvm.functions.Function1 callback, int n) {
        this.title = string;
        this.subtitle = string2;
        this.size = l;
        this.enabled = bl;
        this.visible = bl2;
        this.callback = callback;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        androidx.compose.runtime.Composer handle = (androidx.compose.runtime.Composer) composer;
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Arguments are forwarded in constructor order, with the composer and the changed flags
        // after the callback.
        com.galtanor.store.ui.CleanerScreenKt.CleanupCategory(this.title, this.subtitle, this.size, this.enabled, this.visible, this.callback, handle, changed);
        return kotlin.Unit.INSTANCE;
    }
}

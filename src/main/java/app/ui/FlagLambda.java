/*
 * Re-invocation callback for DownloadsScreen that uses the Compose runtime types directly. It
 * casts the first argument to Composer and rebuilds the changed flags from the stored flags with
 * bit 0 set.
 */
package app.ui;

public final class FlagLambda implements kotlin.jvm.functions.Function2 {
    public final app.download.DownloadController api;
    public final boolean enabled;
    public final int flags;
    public final int index;

    public FlagLambda(app.download.DownloadController api, boolean bl, int n, int n2) {
        this.api = api;
        this.enabled = bl;
        this.flags = n;
        this.index = n2;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        androidx.compose.runtime.Composer handle = (androidx.compose.runtime.Composer) composer;
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // index is passed last, after the changed flags, rather than next to api and enabled.
        com.galtanor.store.ui.DownloadsScreenKt.DownloadsScreen(this.api, this.enabled, handle, changed, this.index);
        return kotlin.Unit.INSTANCE;
    }
}

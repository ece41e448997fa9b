package app.ui;

/**
 * This restarts themedLabel with the captured title, subtitle, size and toggles.
 */
public final class ThemedLabelLambda implements functions.Func2 {
    public final String title;
    public final String subtitle;
    public final long size;
    public final boolean enabled;
    public final boolean visible;
    public final functions.Func1 callback;
    public final int flags;

    public ThemedLabelLambda(String string, String string2, long l, boolean bl, boolean bl2, functions.Func1 callback, int n) {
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
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        // OR-ing 1 into flags forces the restarted call to recompose rather than skip.
        int changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        widgets.MailIcons.themedLabel(this.title, this.subtitle, this.size, this.enabled, this.visible, this.callback, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}

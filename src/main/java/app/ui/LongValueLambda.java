/*
 * Re-invocation callback that passes a stored long to StoreComposables2.FileTypeBadge, with
 * changed flags rebuilt from the stored flags with bit 0 set.
 */
package app.ui;

public final class LongValueLambda implements functions.Func2 {
    public final long value;
    public final int flags;

    /**
     * The int comes first here and is stored as flags.
     */
    public LongValueLambda(int n, long l) {
        this.value = l;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        int changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        StoreComposables2.FileTypeBadge(this.value, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}

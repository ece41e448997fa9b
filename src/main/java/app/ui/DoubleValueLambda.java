/*
 * Re-invocation callback that passes a stored double and the composer handle to
 * StoreComposables2.RatingRow, rebuilding the changed flags from the stored flags with bit 0 set.
 */
package app.ui;

public final class DoubleValueLambda implements functions.Func2 {
    public final double value;
    public final int flags;

    public DoubleValueLambda(double d, int n) {
        this.value = d;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        int changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        StoreComposables2.RatingRow(this.value, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}

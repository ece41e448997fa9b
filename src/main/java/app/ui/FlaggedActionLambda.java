/*
 * Re-invocation callback that draws either an input field or a dock bar for the same label and
 * one-argument callback. kind chooses which one. Both paths derive the changed flags from the
 * stored flags with bit 0 set and return the unit value.
 */
package app.ui;

public final class FlaggedActionLambda implements functions.Func2 {
    public final int kind;
    public final String label;
    public final functions.Func1 callback;
    public final int flags;

    /**
     * The last constructor argument is the kind, not a second flags value.
     */
    public FlaggedActionLambda(String label, functions.Func1 callback, int flags, int n) {
        this.kind = n;
        this.label = label;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        int changed;
        runtime.ComposerHandle handle;
        switch (this.kind) {
            case 0: {
                handle = (runtime.ComposerHandle) composer;
                changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                StoreComposables2.InputField(this.label, this.callback, handle, changed);
                return base.UnitValue.INSTANCE;
            }
        }
        // Any kind other than 0 lands here and draws the dock bar.
        handle = (runtime.ComposerHandle) composer;
        changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        NavDockKt.dockBar(this.label, this.callback, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}

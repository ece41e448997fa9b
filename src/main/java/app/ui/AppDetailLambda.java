/*
 * Two-argument callback that re-runs one of three AppScreens composables for a stored AppDetail.
 * The kind field picks the target. Each branch casts the first argument to the composer handle,
 * recomputes the changed flags from the stored flags with bit 0 set, and returns the unit value.
 */
package app.ui;

import com.galtanor.store.data.api.AppDetail;

public final class AppDetailLambda implements functions.Func2 {
    public final int kind;
    public final AppDetail detail;
    public final int flags;

    /**
     * The second argument becomes flags and the third becomes kind, so the argument order differs
     * from the field order.
     */
    public AppDetailLambda(AppDetail detail, int n, int n2) {
        this.kind = n2;
        this.detail = detail;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        int changed;
        runtime.ComposerHandle handle;
        switch (this.kind) {
            case 0: {
                handle = (runtime.ComposerHandle) composer;
                changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                AppScreens.ReviewSection(this.detail, handle, changed);
                return base.UnitValue.INSTANCE;
            }
            case 1: {
                handle = (runtime.ComposerHandle) composer;
                changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                AppScreens.AppHeader(this.detail, handle, changed);
                return base.UnitValue.INSTANCE;
            }
        }
        // Reached for every kind other than 0 and 1, which draws the description.
        handle = (runtime.ComposerHandle) composer;
        changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        AppScreens.AppDescription(this.detail, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}

package app.ui;

import java.util.ArrayList;

/**
 * One closure class serves three composables, and kind picks which one runs. Each branch casts
 * receiver and payload to that composable's types, so the field layout must match the kind.
 */
public final class ScreenContentLambda implements functions.Func2 {
    public final int kind;
    public final Object receiver;
    public final Object payload;
    public final int intValue;
    public final int flags;

    public ScreenContentLambda(Object receiver, Object payload, int intValue, int flags, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.intValue = intValue;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        switch (this.kind) {
            case 0: {
                // In this branch intValue carries the changed bits and flags is passed through as
                // the extra argument. The other branches use flags for the bits.
                int updated = runtime.ComposerUpdate.updateChangedFlags(this.intValue | 1);
                StoreComposables2.ContentBox((modifiers.UiModifier) this.receiver, (lambdas.ComposableBlock) this.payload, handle, updated, this.flags);
                return base.UnitValue.INSTANCE;
            }
            case 1: {
                int updated = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                AppScreens.AppIcon((String) this.receiver, (String) this.payload, this.intValue, handle, updated);
                return base.UnitValue.INSTANCE;
            }
            default: {
                int updated = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                AppScreens.FilterChips((ArrayList) this.receiver, this.intValue, (functions.Func0) this.payload, handle, updated);
                return base.UnitValue.INSTANCE;
            }
        }
    }

    /**
     * This constructor always builds kind 2, the FilterChips branch.
     */
    public ScreenContentLambda(ArrayList receiver, int intValue, functions.Func0 payload, int flags) {
        this.kind = 2;
        this.receiver = receiver;
        this.intValue = intValue;
        this.payload = payload;
        this.flags = flags;
    }
}

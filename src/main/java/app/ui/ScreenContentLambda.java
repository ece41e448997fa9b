/*
 * Re-invocation callback shared by three composables, chosen by kind: 0 draws an AmethystPanel, 1
 * an AppIcon, and any other value a ScreenshotGallery. receiver and payload are untyped and are
 * cast to the parameter types of the chosen composable, so they must match the kind they were
 * created with.
 */
package app.ui;

import java.util.ArrayList;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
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
        androidx.compose.runtime.Composer handle = (androidx.compose.runtime.Composer) composer;
        switch (this.kind) {
            case 0: {
                // For kind 0, intValue carries the changed flags and flags is passed through as
                // the final argument. Kinds 1 and 2 take the changed flags from flags instead.
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.intValue | 1);
                com.galtanor.store.ui.AmethystComponentsKt.AmethystPanel((androidx.compose.ui.Modifier) this.receiver, (kotlin.jvm.functions.Function3) this.payload, handle, updated, this.flags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppItemPartsKt.AppIcon((String) this.receiver, (String) this.payload, this.intValue, handle, updated);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                com.galtanor.store.ui.DetailComponentsKt.ScreenshotGallery((ArrayList) this.receiver, this.intValue, (kotlin.jvm.functions.Function0) this.payload, handle, updated);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Gallery constructor. It fixes kind to 2, so invoke takes the default branch with receiver as
     * the image list and payload as the no-argument callback.
     */
    public ScreenContentLambda(ArrayList receiver, int intValue, kotlin.jvm.functions.Function0 payload, int flags) {
        this.kind = 2;
        this.receiver = receiver;
        this.intValue = intValue;
        this.payload = payload;
        this.flags = flags;
    }
}

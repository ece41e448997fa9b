/*
 * Calls a titled container composable again with saved content. Kind 0 calls MenuGroup; kind 1 and
 * every other kind call Section with the same arguments. The stored ComposableLambdaImpl is passed
 * as the Function3 content in all branches.
 */
package app.ui;

import com.galtanor.store.ui.AmethystComponentsKt;

public final class ComposeRetryWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl modifier;
    public final int changedFlags;

    /**
     * Unlike the other wrappers, the arguments arrive in field order: title, content, flags, then
     * kind.
     */
    public ComposeRetryWrapper(String title, androidx.compose.runtime.internal.ComposableLambdaImpl modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Integer) p1).getClass();
        switch (this.kind) {
            case 0:
                // Bit 0 is set on the saved flags before they are sent again; all three branches
                // do this the same way.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = this.title;
                AmethystComponentsKt.MenuGroup(str, (kotlin.jvm.functions.Function3) this.modifier, composer, changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str1 = this.title;
                kotlin.jvm.functions.Function3 composableLambda = this.modifier;
                // Kind 1 and the default branch make the identical Section call.
                AmethystComponentsKt.Section(str1, composableLambda, composer, changed1);
                return kotlin.Unit.INSTANCE;
            default:
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str2 = this.title;
                kotlin.jvm.functions.Function3 composableLambda2 = this.modifier;
                AmethystComponentsKt.Section(str2, composableLambda2, composer, changed2);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Holds the arguments of one AppTile call and repeats that call with them whenever invoke receives
 * a composer. The card, modifier and action pass through unchanged, and only the saved changed
 * flags are adjusted on the way.
 */
package app.ui;

import com.galtanor.store.data.api.AppCard;

public final class AppCardComposable implements kotlin.jvm.functions.Function2 {
    public final AppCard card;
    public final androidx.compose.ui.Modifier modifier;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedBits;
    /**
     * Both branches of invoke make the same AppTile call, so any value of kind gives the same
     * result.
     */
    public final int kind;

    public AppCardComposable(AppCard card, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 action, int changedBits, int kind) {
        this.kind = kind;
        this.card = card;
        this.modifier = modifier;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0: {
                // Sets the lowest bit of the saved flags before updateChangedFlags, so a saved
                // value of 4 goes in as 5.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                androidx.compose.ui.Modifier modifier = this.modifier;
                kotlin.jvm.functions.Function0 action = this.action;
                com.galtanor.store.ui.AmethystComponentsKt.AppTile(this.card, modifier, action, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                androidx.compose.ui.Modifier modifier = this.modifier;
                kotlin.jvm.functions.Function0 action = this.action;
                com.galtanor.store.ui.AmethystComponentsKt.AppTile(this.card, modifier, action, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

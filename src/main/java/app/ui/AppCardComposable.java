package app.ui;

import com.galtanor.store.data.api.AppCard;

/**
 * Recomposition lambda for AppCardItem; both kinds do the same thing.
 */
public final class AppCardComposable implements b3.e_2 {
    public final AppCard card;
    public final a0.r_2 modifier;
    public final b3.a_2 action;
    public final int changedBits;
    public final int kind;

    public AppCardComposable(AppCard card, a0.r_2 modifier, b3.a_2 action, int changedBits, int kind) {
        this.kind = kind;
        this.card = card;
        this.modifier = modifier;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        O.o_2 composer = (O.o_2) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0: {
                // The low bit is always set in the change mask before recomposition.
                int changed = O.b_2.B(this.changedBits | 1);
                a0.r_2 modifier = this.modifier;
                b3.a_2 action = this.action;
                AppScreens.AppCardItem(this.card, modifier, action, composer, changed);
                return N2.p_2.a;
            }
            default: {
                int changed = O.b_2.B(this.changedBits | 1);
                a0.r_2 modifier = this.modifier;
                b3.a_2 action = this.action;
                AppScreens.AppCardItem(this.card, modifier, action, composer, changed);
                return N2.p_2.a;
            }
        }
    }
}

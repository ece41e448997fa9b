/*
 * Replays one AppCards.AppCardContent call with the card, modifier, expanded flag and both
 * callbacks it was built with, using the composer passed as the first argument of invoke.
 */
package app.ui;

import com.galtanor.store.data.api.AppCard;

public final class AppCardContentComposable implements b3.e_2 {
    public final AppCard card;
    public final a0.r_2 modifier;
    public final boolean expanded;
    public final b3.a_2 onClick;
    public final b3.a_2 onDismiss;
    public final int changedBits;

    public AppCardContentComposable(AppCard card, a0.r_2 modifier, boolean expanded, b3.a_2 onClick, b3.a_2 onDismiss, int changedBits) {
        this.card = card;
        this.modifier = modifier;
        this.expanded = expanded;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        O.o_2 composer = (O.o_2) p1;
        ((Integer) p2).intValue();
        // The saved flags get their lowest bit set before O.b_2.B, and the second argument's value
        // is ignored after its cast.
        int changed = O.b_2.B(this.changedBits | 1);
        AppCards.AppCardContent(this.card, this.modifier, this.expanded, this.onClick, this.onDismiss, composer, changed);
        return N2.p_2.a;
    }
}

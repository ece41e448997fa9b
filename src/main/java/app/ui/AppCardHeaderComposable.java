/*
 * Emits one AppCards.RankedAppCard for the captured card, with a rank one above changedBits and a
 * click handler that is an OpenDetailAction over the card and router. When the second argument and
 * composer.x() call for skipping, no card is emitted.
 */
package app.ui;

import com.galtanor.store.data.api.AppCard;

public final class AppCardHeaderComposable implements b3.e_2 {
    public final AppCard card;
    public final int changedBits;
    public final z1.q_2 router;

    public AppCardHeaderComposable(int changedBits, AppCard card, z1.q_2 router) {
        this.card = card;
        this.changedBits = changedBits;
        this.router = router;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        O.o_2 composer = (O.o_2) p1;
        // When the low two bits of the second argument equal 2, as they do for 6, and composer.x()
        // returns true, only composer.N() is called.
        if ((((Number) p2).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            a0.r_2 modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.a,
                    8,
                    2
            );
            // The rank is changedBits plus one, so a saved value of 0 gives rank 1.
            Integer rank = this.changedBits + 1;
            composer.T(248239782);
            // Reuse the remembered click handler unless the router or the card changed.
            boolean changed = composer.i(this.router) | composer.g(this.card);
            Object onClick = composer.H();
            // A new OpenDetailAction of kind 2 is also built when composer.H() returns O.k_2.a,
            // and is then handed to composer.e0.
            if (changed || onClick == O.k_2.a) {
                onClick = new OpenDetailAction(
                        2,
                        this.card,
                        this.router
                );
                composer.e0(onClick);
            }
            b3.a_2 action = (b3.a_2) onClick;
            composer.p(false);
            AppCards.RankedAppCard(
                    this.card,
                    modifier,
                    rank,
                    action,
                    composer,
                    48,
                    0
            );
        }
        return N2.p_2.a;
    }
}

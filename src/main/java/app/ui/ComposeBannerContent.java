/*
 * Draws the n0.f_2 value held in text through L.F0_2.a in one of two styles chosen by kind. Kind 0
 * passes no modifier and takes its color from field a of the value read at L.j0_2.a. Any other
 * kind applies two padding calls and takes the color from field s.
 */
package app.ui;

public final class ComposeBannerContent implements b3.e_2 {
    public final int kind;
    public final n0.f_2 text;

    /**
     * The second argument is the kind, not a flag set; any value other than 0 selects the padded
     * branch.
     */
    public ComposeBannerContent(n0.f_2 icon, int i) {
        this.kind = i;
        this.text = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                int iIntValue = ((Number) obj2).intValue();
                // When the low two bits equal 2 and x() returns true, N() is called and nothing is
                // drawn again.
                if ((iIntValue & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    long j = ((L.h0_2) composer.k(L.j0_2.a)).a;
                    L.F0_2.a(this.text, null, null, j, composer, 48, 4);
                }
                return N2.p_2.a;
            default:
                O.o_2 composer2 = (O.o_2) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) == 2 && composer2.x()) {
                    composer2.N();
                } else {
                    a0.r_2 modifierPadding = androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.k(a0.o_2.a, 18), 30);
                    long j2 = ((L.h0_2) composer2.k(L.j0_2.a)).s;
                    L.F0_2.a(this.text, null, modifierPadding, j2, composer2, 432, 0);
                }
                return N2.p_2.a;
        }
    }
}

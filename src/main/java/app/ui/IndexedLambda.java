/*
 * Re-calls a composable that takes only flags and a composer: kind 0 calls
 * StoreScreensKt.StaticSection and every other kind calls CommonContentKt.CommonContent.
 */
package app.ui;

import common.CommonContentKt;
import app.ui2.StoreScreensKt;

public final class IndexedLambda implements b3.e_2 {
    public final int kind;
    public final int $$changed;

    /**
     * The flags come first and the kind second, the reverse of the field declaration order.
     */
    public IndexedLambda(int i, int i2) {
        this.kind = i2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        O.o_2 composer = (O.o_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Both branches set bit 0 of the stored flags before O.b_2.B.
                StoreScreensKt.StaticSection(O.b_2.B(this.$$changed | 1), composer);
                return N2.p_2.a;
            default:
                CommonContentKt.CommonContent(O.b_2.B(this.$$changed | 1), composer);
                return N2.p_2.a;
        }
    }
}

package app.ui;

import app.ui2.StoreScreensKt;

/**
 * Restartable body that redraws a clickable row with the saved arguments.
 */
public final class ComposeStringWrapper implements b3.e_2 {
    public final String title;
    public final String subtitle;
    public final n0.f_2 items;
    public final String label;
    public final b3.a_2 onClick;
    public final int changedFlags;
    public final int changedFlagsExtra;

    public ComposeStringWrapper(String str, String str2, n0.f_2 imageVector, String str3, b3.a_2 function0, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.items = imageVector;
        this.label = str3;
        this.onClick = function0;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 forces the restarted row to recompose instead of skipping.
        int iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
        String str = this.title;
        b3.a_2 function0 = this.onClick;
        int i = this.changedFlagsExtra;
        StoreScreensKt.ClickableRow(str, this.subtitle, this.items, this.label, function0, composer, iUpdateChangedFlags, i);
        return N2.p_2.a;
    }
}

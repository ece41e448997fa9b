/*
 * Calls one of three single-string composables again with a saved string and saved changed flags.
 * Kind 0 calls AppIconImage, kind 1 calls UppercaseLabel, and any other kind calls
 * ScreenshotSection.
 */
package app.ui;

import app.ui2.StoreScreensKt;

public final class ComposeIntWrapper implements b3.e_2 {
    public final int kind;
    public final String text;
    public final int changedFlags;

    /**
     * The first int is the changed flags and the second is the kind; swapping them would pick the
     * wrong composable.
     */
    public ComposeIntWrapper(int i, int i2, String str) {
        this.kind = i2;
        this.text = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iUpdateChangedFlags;
        N2.p_2 unit;
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Number) obj2).intValue();
                // The incoming int is ignored. The saved flags are sent again with bit 0 set,
                // after passing through O.b_2.B; the other two branches do the same.
                iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                StoreScreensKt.AppIconImage(this.text, composer, iUpdateChangedFlags);
                unit = N2.p_2.a;
                break;
            case 1:
                O.o_2 composer2 = (O.o_2) obj;
                ((Number) obj2).intValue();
                iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                AppScreens.UppercaseLabel(this.text, composer2, iUpdateChangedFlags);
                unit = N2.p_2.a;
                break;
            default:
                O.o_2 composer3 = (O.o_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = O.b_2.B(this.changedFlags | 1);
                AppScreens.ScreenshotSection(this.text, composer3, iUpdateChangedFlags2);
                unit = N2.p_2.a;
                break;
        }
        return unit;
    }
}

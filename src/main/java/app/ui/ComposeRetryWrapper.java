package app.ui;

import app.ui2.StoreScreensKt;

/**
 * Restartable body for a titled container with composable content; kind 0 draws a header row and
 * every other kind draws a section card.
 */
public final class ComposeRetryWrapper implements b3.e_2 {
    public final int kind;
    public final String title;
    public final W.d_2 modifier;
    public final int changedFlags;

    public ComposeRetryWrapper(String title, W.d_2 modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        O.o_2 composer = (O.o_2) p0;
        ((Integer) p1).getClass();
        switch (this.kind) {
            case 0:
                // Bit 0 forces the restarted call to recompose rather than skip.
                int changed = O.b_2.B(this.changedFlags | 1);
                String str = this.title;
                StoreScreensKt.HeaderRow(str, this.modifier, composer, changed);
                return N2.p_2.a;
            case 1:
                int changed1 = O.b_2.B(this.changedFlags | 1);
                String str1 = this.title;
                W.d_2 composableLambda = this.modifier;
                AppScreens.SectionCard(str1, composableLambda, composer, changed1);
                return N2.p_2.a;
            default:
                int changed2 = O.b_2.B(this.changedFlags | 1);
                String str2 = this.title;
                W.d_2 composableLambda2 = this.modifier;
                AppScreens.SectionCard(str2, composableLambda2, composer, changed2);
                return N2.p_2.a;
        }
    }
}

package app.ui;

import app.ui2.StoreScreensKt;

import java.util.List;

/**
 * Restartable composable body for one of two screen pieces; the constructor picks which call
 * invoke makes, so every other field's meaning and runtime type depends on kind.
 */
public final class ComposeActionWrapper implements b3.e_2 {
    public final int kind;
    public final String title;
    public final String message;
    public final String label;
    public final Object items;
    public final Object modifier;
    public final N2.c_2 onClick;
    public final int changedFlags;
    public final int changedFlagsExtra;

    public ComposeActionWrapper(String str, String str2, String str3, n0.f_2 imageVector, a0.r_2 modifier, b3.a_2 function0, int i, int i2) {
        this.kind = 1;
        this.title = str;
        this.message = str2;
        this.label = str3;
        // For kind 1 the items slot carries an image vector, not a list; invoke casts it back to
        // that type.
        this.items = imageVector;
        this.modifier = modifier;
        this.onClick = function0;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    /**
     * Kind 0 stores the list in items and the three-argument lambda in modifier; invoke casts them
     * back in this same mapping.
     */
    public ComposeActionWrapper(String str, String str2, List list, b3.f_2 function3, String str3, b3.c_2 function1, int i, int i2) {
        this.kind = 0;
        this.title = str;
        this.message = str2;
        this.items = list;
        this.modifier = function3;
        this.label = str3;
        this.onClick = function1;
        this.changedFlags = i;
        this.changedFlagsExtra = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 of the saved flags forces the recomposed call to run instead of
                // being skipped.
                int iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                String str = this.title;
                List list = (List) this.items;
                b3.f_2 function3 = (b3.f_2) this.modifier;
                String str2 = this.label;
                b3.c_2 function1 = (b3.c_2) this.onClick;
                int i = this.changedFlagsExtra;
                StoreScreensKt.ExpandableSection(str, this.message, list, function3, str2, function1, composer, iUpdateChangedFlags, i);
                return N2.p_2.a;
            default:
                O.o_2 composer2 = (O.o_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = O.b_2.B(this.changedFlags | 1);
                String str3 = this.title;
                n0.f_2 imageVector = (n0.f_2) this.items;
                a0.r_2 modifier = (a0.r_2) this.modifier;
                b3.a_2 function0 = (b3.a_2) this.onClick;
                int i2 = this.changedFlagsExtra;
                StoreComposables2.LabeledButton(str3, this.message, this.label, imageVector, modifier, function0, composer2, iUpdateChangedFlags2, i2);
                return N2.p_2.a;
        }
    }
}

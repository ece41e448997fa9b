/*
 * Holds up to four captured arguments plus a flags word, and when invoked re-calls one of five
 * composables chosen by kind with those arguments and the flags. The six-argument constructor
 * takes kind last and lets callers pick any kind. The two shorter constructors fix kind 4 and kind
 * 1 and place their parameters into the shared fields in the slots that kind's branch reads. Each
 * branch casts its first argument and the slot fields to the types its target expects.
 */
package app.ui;

import com.galtanor.store.data.api.UserProfile;
import app.download.DownloadController;
import panels.BundleUtils;
import app.ui2.StoreScreensKt;

public final class ActionDispatcher implements b3.e_2 {
    /**
     * The four slot fields are untyped, and which type each must hold depends on kind, so a
     * mismatch fails with ClassCastException only when invoke runs.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object first;
    public final int flags;
    public final int kind;

    /**
     * Argument order differs from the field names: obj goes to second and obj2 to first, so a kind
     * 0 caller passes the repository before the profile.
     */
    public ActionDispatcher(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Integer) obj2).intValue();
                // Each branch passes the stored flags with bit 0 forced on through O.b_2.B, so for
                // example flags 6 become 7 before the call.
                int updatedFlags = O.b_2.B(this.flags | 1);
                StoreScreensKt.ProfileHeader((com.galtanor.store.data.StoreRepository) this.second, (UserProfile) this.first, (b3.a_2) this.third, (b3.c_2) this.fourth, composer, updatedFlags);
                return N2.p_2.a;
            case 1:
                O.o_2 composer2 = (O.o_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags2 = O.b_2.B(this.flags | 1);
                // Kind 1 reads the modifier from fourth and the callback from third, matching how
                // the kind 1 constructor fills them.
                IconActionKt.IconAction((String) this.second, (n0.f_2) this.first, (a0.r_2) this.fourth, (b3.a_2) this.third, composer2, updatedFlags2);
                return N2.p_2.a;
            case 2:
                O.o_2 composer3 = (O.o_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags3 = O.b_2.B(this.flags | 1);
                b3.a_2 function0 = (b3.a_2) this.third;
                b3.c_2 function1 = (b3.c_2) this.fourth;
                BundleUtils.DownloadSection((com.galtanor.store.data.StoreRepository) this.second, (DownloadController) this.first, function0, function1, composer3, updatedFlags3);
                return N2.p_2.a;
            case 3:
                O.o_2 composer4 = (O.o_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags4 = O.b_2.B(this.flags | 1);
                n0.f_2 imageVector = (n0.f_2) this.second;
                String str = (String) this.third;
                a0.r_2 modifier = (a0.r_2) this.fourth;
                // The string in first is passed before the one in third, so swapping them at
                // construction swaps their places in the call.
                DetailScreensKt.IconInfoRow(imageVector, (String) this.first, str, modifier, composer4, updatedFlags4);
                return N2.p_2.a;
            // Every kind outside 0 to 3 lands here and casts the slots for DetailScreen.
            default:
                O.o_2 composer5 = (O.o_2) obj;
                ((Integer) obj2).intValue();
                int updatedFlags5 = O.b_2.B(this.flags | 1);
                DetailScreensKt.DetailScreen((DetailArgs) this.first, (com.galtanor.store.data.StoreRepository) this.second, (z1.q_2) this.third, (DownloadController) this.fourth, composer5, updatedFlags5);
                return N2.p_2.a;
        }
    }

    /**
     * Fixes kind 4 and stores the arguments in the slots the default branch reads.
     */
    public ActionDispatcher(DetailArgs detailArgs, com.galtanor.store.data.StoreRepository storeRepository, z1.q_2 navController, DownloadController downloadController, int i) {
        this.kind = 4;
        this.first = detailArgs;
        this.second = storeRepository;
        this.third = navController;
        this.fourth = downloadController;
        this.flags = i;
    }

    /**
     * Fixes kind 1, putting the callback in third and the modifier in fourth, which is where the
     * kind 1 branch reads them.
     */
    public ActionDispatcher(String str, n0.f_2 imageVector, a0.r_2 modifier, b3.a_2 function0, int i) {
        this.kind = 1;
        this.second = str;
        this.first = imageVector;
        this.fourth = modifier;
        this.third = function0;
        this.flags = i;
    }
}

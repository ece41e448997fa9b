/*
 * Draws an optional leading control for a top bar: when visible is false nothing is emitted. When
 * visible is true, kind 0 builds a NavigateAction with argument 8 from a navigation object, and
 * every other kind uses a captured no-argument function as the handler. The target field must
 * therefore hold a z1.q_2 for kind 0 and a b3.a_2 for every other kind.
 */
package app.ui;

public final class TopBarLambda implements b3.e_2 {
    public final boolean visible;
    public final int kind;
    public final Object target;

    public TopBarLambda(int i, Object obj, boolean z) {
        this.kind = i;
        this.visible = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                // If the low two bits of the second argument are 2 and composer.x() is true, only
                // composer.N() runs and the visibility check is never reached.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.N();
                } else if (this.visible) {
                    composer.T(460152850);
                    z1.q_2 navController = (z1.q_2) this.target;
                    // The handler is kept in the composer, and a new NavigateAction is built only
                    // when composer.i(navController) returns true or the slot holds O.k_2.a.
                    boolean changed = composer.i(navController);
                    Object backAction = composer.H();
                    if (changed || backAction == O.k_2.a) {
                        backAction = new NavigateAction(navController, 8);
                        composer.e0(backAction);
                    }
                    b3.a_2 function0 = (b3.a_2) backAction;
                    composer.p(false);
                    // The tag top-back and TopBarComposables.backIcon are fixed, and only the
                    // handler depends on the captured object.
                    L.x2_2.f(function0, androidx.compose.ui.platform.a_2.a(a0.o_2.a, "top-back"), false, null, null, TopBarComposables.backIcon, composer, 196656, 28);
                }
                return N2.p_2.a;
            default:
                O.o_2 composer2 = (O.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.N();
                } else if (this.visible) {
                    W.d_2 composableLambda = IconComposables.buttonIcon;
                    // Kind 1 passes the captured function straight to L.x2_2.f, with no caching
                    // and no tag.
                    L.x2_2.f((b3.a_2) this.target, null, false, null, null, composableLambda, composer2, 196608, 30);
                }
                return N2.p_2.a;
        }
    }
}

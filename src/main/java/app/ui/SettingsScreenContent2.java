/*
 * One Function2 class that serves as nine different composable bodies, chosen by slot, all over
 * the same MutableState. Each body first checks the changed bits and may skip its work. Otherwise,
 * slot 0 picks an icon from the state's boolean, and slot 4 binds the state's string to a call
 * tagged cache-duration-input. The other slots build a click handler from the state, reuse that
 * handler across passes, and hand it with a fixed W.d_2 value to L.x2_2.i, or to L.x2_2.f for slot
 * 1. Slot 1 nests a slot-0 instance as its content.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.actions.OnClickLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenContent2 implements Function2 {
    /**
     * Fixed at construction; 0 to 8 select a case below, and any other value, negative ones
     * included, falls to the default case.
     */
    public final int slot;
    public final MutableState state;

    /**
     * Arguments come state first, then slot, the reverse of the field order.
     */
    public SettingsScreenContent2(MutableState state, int slot) {
        this.slot = slot;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit r = Unit.INSTANCE;
        O.o_2 composer;
        MutableState mutableState;
        int changed;
        switch (this.slot) {
            case 0:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                // This guard opens every case: when the low two bits of changed equal 2 and x() is
                // true, only N() runs and the rest of the case is bypassed. For example, changed 6
                // has low bits 2 and can skip, while changed 7 has low bits 3 and never does.
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    n0.f_2 icon;
                    // A true value picks the vector named Filled.VisibilityOff; false takes
                    // r0.c_2.N() instead.
                    if ((Boolean) mutableState.getValue()) {
                        // Build the visibility-off icon once and cache it
                        icon = C3.d_2.e;
                        // The vector is kept in the static field C3.d_2.e, so it is built only on
                        // the first true pass and is then shared by every instance.
                        if (icon == null) {
                            n0.e_2 builder = new n0.e_2("Filled.VisibilityOff", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                    96);
                            int defaultFillType = n0.G_2.a;
                            h0.K_2 fill = new h0.K_2(h0.p_2.b);
                            // The path is built as four sub-paths, each opened by an m call and
                            // ended by an f call, in the order given.
                            b2.m_2 path = new b2.m_2(1);
                            path.m(12.0F, 7.0F);
                            path.h(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                            path.h(0.0F, 0.65F, -0.13F, 1.26F, -0.36F, 1.83F);
                            path.l(2.92F, 2.92F);
                            path.h(1.51F, -1.26F, 2.7F, -2.89F, 3.43F, -4.75F);
                            path.h(-1.73F, -4.39F, -6.0F, -7.5F, -11.0F, -7.5F);
                            path.h(-1.4F, 0.0F, -2.74F, 0.25F, -3.98F, 0.7F);
                            path.l(2.16F, 2.16F);
                            path.g(10.74F, 7.13F, 11.35F, 7.0F, 12.0F, 7.0F);
                            path.f();
                            path.m(2.0F, 4.27F);
                            path.l(2.28F, 2.28F);
                            path.l(0.46F, 0.46F);
                            path.g(3.08F, 8.3F, 1.78F, 10.02F, 1.0F, 12.0F);
                            path.h(1.73F, 4.39F, 6.0F, 7.5F, 11.0F, 7.5F);
                            path.h(1.55F, 0.0F, 3.03F, -0.3F, 4.38F, -0.84F);
                            path.l(0.42F, 0.42F);
                            path.k(19.73F, 22.0F);
                            path.k(21.0F, 20.73F);
                            path.k(3.27F, 3.0F);
                            path.k(2.0F, 4.27F);
                            path.f();
                            path.m(7.53F, 9.8F);
                            path.l(1.55F, 1.55F);
                            path.h(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
                            path.h(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
                            path.h(0.22F, 0.0F, 0.44F, -0.03F, 0.65F, -0.08F);
                            path.l(1.55F, 1.55F);
                            path.h(-0.67F, 0.33F, -1.41F, 0.53F, -2.2F, 0.53F);
                            path.h(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                            path.h(0.0F, -0.79F, 0.2F, -1.53F, 0.53F, -2.2F);
                            path.f();
                            path.m(11.84F, 9.02F);
                            path.l(3.15F, 3.15F);
                            path.l(0.02F, -0.16F);
                            path.h(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F);
                            path.l(-0.17F, 0.01F);
                            path.f();
                            // The path and fill are attached before b() is called, and the result
                            // is stored back, so the null check above fails on later passes.
                            n0.e_2.a(builder, path.a, fill);
                            icon = builder.b();
                            C3.d_2.e = icon;
                        }
                    } else {
                        icon = r0.c_2.N();
                    }
                    // Both icon choices go through this one call, with the localized "password"
                    // string passed beside the icon.
                    L.F0_2.a(icon, UiStrings.localize("password", composer), null, 0L, composer, 0, 12);
                }
                return r;
            case 1:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    // Slot 1's handler is an OnClickLambda with code 9, made only when H() returns
                    // O.k_2.a; on other passes the object that H() returns is reused, so repeated
                    // passes keep the same handler object.
                    composer.T(507246401);
                    Object local = composer.H();
                    if (local == O.k_2.a) {
                        local = new OnClickLambda(mutableState, 9);
                        composer.e0(local);
                    }
                    composer.p(false);
                    // The content is a new slot-0 instance over the same state, so the icon it
                    // shows follows the value that the code-9 handler receives.
                    L.x2_2.f((Function0) local, null, false, null, null, W.e_2.d(496586971, new SettingsScreenContent2(mutableState, 0), composer), composer, 196614, 30);
                }
                return r;
            case 2:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(-923901086);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        nextValue = new OnClickLambda(mutableState, 12);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    // Slot 2 pairs OnClickLambda code 12 with composableLambda33, the
                    // CloseButtonLabel entry.
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, SettingsComposables.composableLambda33, composer, 805306374, 510);
                }
                return r;
            case 3:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(416803804);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        nextValue = new OnClickLambda(mutableState, 16);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    // Slot 3 pairs code 16 with composableLambda24, the CancelButton entry.
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, SettingsComposables.composableLambda24, composer, 805306374, 510);
                }
                return r;
            case 4:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    // Slot 4 reads the state as a String, so a value of any other type in this
                    // state would fail this cast.
                    String value = (String) mutableState.getValue();
                    E.m0_2 options = new E.m0_2(3, 0, 123);
                    // The cache-duration-input string is attached here, and the result goes in as
                    // the third argument of the call below.
                    a0.r_2 then = androidx.compose.ui.platform.a_2.a(a0.o_2.a, "cache-duration-input");
                    composer.T(416782902);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        // Edits go through StateSetterLambda with code 10, made under the same H()
                        // check as the click handlers; the value shown is whatever the state holds
                        // on the next pass.
                        nextValue = new StateSetterLambda(mutableState, 10);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    // composableLambda26 (MinutesOption) and composableLambda27
                    // (CacheDurationHint) are the two W.d_2 values passed in here, alongside the
                    // options built from E.m0_2.
                    L.d2_2.a(value, (Function1) nextValue, then, false, false, null, SettingsComposables.composableLambda26, null, null, null, null, null, SettingsComposables.composableLambda27, false, null, options, null, true, 0, 0, null, null, null, composer, 1573296, 12779904, 0, 8220600);
                }
                return r;
            case 5:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(416826989);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        nextValue = new OnClickLambda(mutableState, 17);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    // Slot 5 pairs code 17 with composableLambda28, the OkButton entry.
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, SettingsComposables.composableLambda28, composer, 805306374, 510);
                }
                return r;
            case 6:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(-1323168078);
                    // Unlike every other case, this handler is also rebuilt when g(mutableState)
                    // returns true, not only when H() returns O.k_2.a, so a handler that holds an
                    // earlier state object gets replaced.
                    boolean invalid = composer.g(mutableState);
                    Object nextValue2 = composer.H();
                    if (invalid || nextValue2 == O.k_2.a) {
                        nextValue2 = new OnClickLambda(mutableState, 21);
                        composer.e0(nextValue2);
                    }
                    composer.p(false);
                    // Code 21 pairs with TextComposables.composableLambda02, the
                    // CloseOutlinedButton entry; the flags argument 805306368 differs from the
                    // 805306374 used by the sibling cases.
                    L.x2_2.i((Function0) nextValue2, null, false, null, null, null, null, null, null, TextComposables.composableLambda02, composer, 805306368, 510);
                }
                return r;
            case 7:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(1354605385);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        nextValue = new OnClickLambda(mutableState, 26);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    // Slots 7 and 8 differ only in their OnClickLambda code, 26 or 27, and in
                    // which DialogComposables field they pass.
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, DialogComposables.actionButtonLabel, composer, 805306374, 510);
                }
                return r;
            case 8:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(1354635079);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        nextValue = new OnClickLambda(mutableState, 27);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, DialogComposables.alternateButtonLabel, composer, 805306374, 510);
                }
                return r;
            default:
                composer = (O.o_2) composerArg;
                changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    mutableState = this.state;
                    composer.T(-1207388789);
                    Object nextValue = composer.H();
                    if (nextValue == O.k_2.a) {
                        // The default case is the only one that uses a ToggleStateAction, with
                        // code 0, instead of an OnClickLambda.
                        nextValue = new ToggleStateAction(mutableState, 0);
                        composer.e0(nextValue);
                    }
                    composer.p(false);
                    L.x2_2.i((Function0) nextValue, null, false, null, null, null, null, null, null, DialogComposables.toggleButtonLabel, composer, 805306374, 510);
                }
                return r;
        }
    }

}

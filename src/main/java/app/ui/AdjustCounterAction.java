/*
 * No-argument action that moves the int held in counter by one, reading it through h() and writing
 * it through i(). It then writes 1.0f into progress and a g0.b_2 built from 0L into state, and
 * returns N2.p_2.a.
 */
package app.ui;

public final class AdjustCounterAction implements b3.a_2 {

    public final int kind;
    public final O.e0_2 counter;
    public final O.d0_2 progress;
    public final O.Z_2 state;

    /**
     * The int kind comes last in the parameters but is assigned first; invoke treats only kind 0
     * as special.
     */
    public AdjustCounterAction(O.e0_2 mutableIntState, O.d0_2 mutableFloatState, O.Z_2 mutableState, int kind) {
        this.kind = kind;
        this.counter = mutableIntState;
        this.progress = mutableFloatState;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit = N2.p_2.a;
        O.Z_2 mutableState = this.state;
        O.d0_2 mutableFloatState = this.progress;
        O.e0_2 mutableIntState = this.counter;
        // Kind 0 steps the counter down, any other kind steps it up; both reset progress and offset.
        switch (this.kind) {
            case 0:
                O.X0_2 compositionLocal = AppScreens.localState;
                // Example: if h() gives 5, i receives 4; no lower limit is applied.
                mutableIntState.i(mutableIntState.h() - 1);
                mutableFloatState.i(1.0f);
                mutableState.setValue(new g0.b_2(0L));
                return unit;
            default:
                O.X0_2 compositionLocal2 = AppScreens.localState;
                mutableIntState.i(mutableIntState.h() + 1);
                mutableFloatState.i(1.0f);
                mutableState.setValue(new g0.b_2(0L));
                return unit;
        }
    }
}

package app.ui;

/**
 * Parameterless click action that writes one state; kind picks the write.
 */
public final class ToggleStateAction implements b3.a_2 {
    public final int kind;
    public final O.Z_2 state;

    public ToggleStateAction(O.Z_2 mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit = N2.p_2.a;
        O.Z_2 mutableState = this.state;
        switch (this.kind) {
            case 0:
                // Kind 0 and kinds 4 and 5 all set false; kind 2 clears to null.
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                O.X0_2 compositionLocal = AppScreens.DefaultLocalValue;
                mutableState.setValue(null);
                return unit;
            case 3:
                // Kind 3 and any unknown kind flip the value, which must already hold a non-null
                // Boolean or the unboxing throws.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 4:
                O.X0_2 compositionLocal2 = AppScreens.DefaultLocalValue;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                O.X0_2 compositionLocal3 = AppScreens.DefaultLocalValue;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
        }
    }
}

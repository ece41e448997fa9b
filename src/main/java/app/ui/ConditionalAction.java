package app.ui;

import app.ui2.StoreScreensKt;

/**
 * Runs the action only when the flag state is false; kind 0 reads it through a helper.
 */
public final class ConditionalAction implements b3.a_2 {
    public final b3.a_2 action;
    public final O.Z_2 state;
    public final int kind;

    public ConditionalAction(b3.a_2 function0, O.Z_2 mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!StoreScreensKt.readFlag(this.state)) {
                    this.action.invoke();
                }
                return N2.p_2.a;
            default:
                // Kind 1 reads the state directly as a Boolean.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return N2.p_2.a;
        }
    }
}

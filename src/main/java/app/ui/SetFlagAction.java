package app.ui;

/**
 * Kind 0 sets the state to true; every other kind sets it to false.
 */
public final class SetFlagAction implements b3.a_2 {
    public final int kind;
    public final O.Z_2 state;

    public SetFlagAction(O.Z_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            default:
                this.state.setValue(Boolean.FALSE);
                break;
        }
        return N2.p_2.a;
    }
}

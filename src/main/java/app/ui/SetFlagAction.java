/*
 * Writes a fixed Boolean into a shared state when invoked.
 */
package app.ui;

public final class SetFlagAction implements kotlin.jvm.functions.Function0 {
    /**
     * A kind of 0 writes true; any other value writes false.
     */
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public SetFlagAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            // Kind 1 or any other non-zero value, including negatives, takes this branch.
            default:
                this.state.setValue(Boolean.FALSE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

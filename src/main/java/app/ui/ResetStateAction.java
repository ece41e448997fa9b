package app.ui;

import com.galtanor.store.data.LocalArchive;

/**
 * Clears the loading flag, then stores the archive as the result; every kind does this.
 */
public final class ResetStateAction implements b3.a_2 {
    public final LocalArchive value;
    public final O.Z_2 loadingState;
    public final O.Z_2 resultState;
    public final int kind;

    public ResetStateAction(LocalArchive value, O.Z_2 loadingState, O.Z_2 resultState, int kind) {
        this.kind = kind;
        this.value = value;
        this.loadingState = loadingState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is cleared first, so an observer of the result sees loading already
                // false.
                this.loadingState.setValue(Boolean.FALSE);
                this.resultState.setValue(this.value);
                return N2.p_2.a;
            default:
                this.loadingState.setValue(Boolean.FALSE);
                this.resultState.setValue(this.value);
                return N2.p_2.a;
        }
    }
}

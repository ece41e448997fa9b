/*
 * Ends a loading phase by writing false into one state and the captured archive into another.
 */
package app.ui;

import com.galtanor.store.data.LocalArchive;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final LocalArchive value;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState resultState;
    /**
     * Every kind runs the same two writes, so kind does not affect the outcome.
     */
    public final int kind;

    public ResetStateAction(LocalArchive value, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState resultState, int kind) {
        this.kind = kind;
        this.value = value;
        this.loadingState = loadingState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Loading is cleared before the result is written, so the two states always change
                // in this order; a null value is written as given.
                this.loadingState.setValue(Boolean.FALSE);
                this.resultState.setValue(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.loadingState.setValue(Boolean.FALSE);
                this.resultState.setValue(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Adds one to a shared integer state each time it is invoked.
 */
package app.ui;

public final class IncrementCounterAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableIntState counter;
    /**
     * Every kind value runs the same increment, so kind has no effect on the result.
     */
    public final int kind;

    public IncrementCounterAction(androidx.compose.runtime.MutableIntState counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableIntState mutableIntState = this.counter;
        switch (this.kind) {
            case 0:
                // Reads the state and then writes it back, so 3 becomes 4. Integer.MAX_VALUE wraps
                // to Integer.MIN_VALUE under Java int arithmetic.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
            case 1:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
            default:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
        }
    }
}

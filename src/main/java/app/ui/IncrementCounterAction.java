package app.ui;

/**
 * Adds one to the counter on every call; all kinds behave the same way.
 */
public final class IncrementCounterAction implements b3.a_2 {
    public final O.e0_2 counter;
    public final int kind;

    public IncrementCounterAction(O.e0_2 counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit = N2.p_2.a;
        O.e0_2 mutableIntState = this.counter;
        switch (this.kind) {
            case 0:
                // Read then write is not atomic, so calls are expected on a single thread.
                mutableIntState.i(mutableIntState.h() + 1);
                return unit;
            case 1:
                mutableIntState.i(mutableIntState.h() + 1);
                return unit;
            default:
                mutableIntState.i(mutableIntState.h() + 1);
                return unit;
        }
    }
}

package app.ui;

/**
 * Copies the selected tab into the stable state so other readers see it after the coroutine runs.
 */
public final class ProgressCoroutine extends T2.i_2 implements b3.e_2 {
    public final int $selectedTab;
    public final O.e0_2 $stableSelectedTab$delegate;

    public ProgressCoroutine(int i, O.e0_2 intState, R2.c_2 continuation) {
        super(2, continuation);
        this.$selectedTab = i;
        this.$stableSelectedTab$delegate = intState;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new ProgressCoroutine(this.$selectedTab, this.$stableSelectedTab$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so unit is returned directly.
        ProgressCoroutine coroutine = (ProgressCoroutine) create((l3.x_2) obj, (R2.c_2) obj2);
        N2.p_2 unit = N2.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        // Writing the same tab again is harmless; only the latest value is kept.
        this.$stableSelectedTab$delegate.i(this.$selectedTab);
        return N2.p_2.a;
    }
}

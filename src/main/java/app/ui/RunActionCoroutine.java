/*
 * Wraps one no-argument action as a suspend body that calls the action exactly once per run.
 */
package app.ui;

public final class RunActionCoroutine extends T2.i_2 implements b3.e_2 {

    public final b3.a_2 action;

    public RunActionCoroutine(b3.a_2 action, R2.c_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final R2.c_2 create(Object p1, R2.c_2 continuation) {
        // Each call yields a new instance sharing the same action, with the given continuation;
        // the first argument is ignored.
        return new RunActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RunActionCoroutine) create((l3.x_2) p1, (R2.c_2) p2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W1.C_2.T(result);
        this.action.invoke();
        return N2.p_2.a;
    }
}

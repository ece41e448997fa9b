package app.ui;

/**
 * Wraps a plain action so it can run as a coroutine body; the action runs once, synchronously.
 */
public final class ActionCoroutine extends T2.i_2 implements b3.e_2 {
    public final b3.a_2 $action;

    public ActionCoroutine(b3.a_2 function0, R2.c_2 continuation) {
        super(2, continuation);
        this.$action = function0;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new ActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionCoroutine coroutine = (ActionCoroutine) create((l3.x_2) obj, (R2.c_2) obj2);
        N2.p_2 unit = N2.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        // Exceptions from the action propagate out of the coroutine.
        this.$action.invoke();
        return N2.p_2.a;
    }
}

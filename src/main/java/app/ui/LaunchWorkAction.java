package app.ui;

/**
 * Click action that starts one delayed collector for the given worker and id.
 */
public final class LaunchWorkAction implements b3.a_2 {
    public final l3.x_2 scope;
    public final A.e_2 worker;
    public final int id;

    /**
     * Argument order is id, worker, scope, unlike the field order.
     */
    public LaunchWorkAction(int id, A.e_2 worker, l3.x_2 coroutineScope) {
        this.scope = coroutineScope;
        this.worker = worker;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit = N2.p_2.a;
        l3.z_2.x(this.scope, null, null, new DelayedCollector(this.worker, this.id, null), 3);
        return unit;
    }
}

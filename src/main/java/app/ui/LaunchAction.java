/*
 * Holds one of two click actions that hand a coroutine task to l3.z_2.x with the saved scope. Kind
 * 0 sets state to true and starts ResendCodeJob; kind 1 starts LogoutCoroutine without touching
 * state first. Which kind is built depends only on the constructor's argument order.
 */
package app.ui;

import com.galtanor.store.data.StoreRepository;

public final class LaunchAction implements b3.a_2 {
    public final int kind;
    public final l3.x_2 scope;
    public final StoreRepository store;
    public final O.Z_2 state;
    public final b3.c_2 onDone;
    public final O.Z_2 flag;

    /**
     * Kind 0: the state holder comes before the repository.
     */
    public LaunchAction(l3.x_2 coroutineScope, O.Z_2 mutableState, StoreRepository storeRepository, b3.c_2 function1, O.Z_2 mutableState2) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.store = storeRepository;
        this.onDone = function1;
        this.flag = mutableState2;
    }

    /**
     * Kind 1: the repository comes before the state holder; the two constructors differ only in
     * this order.
     */
    public LaunchAction(l3.x_2 coroutineScope, StoreRepository storeRepository, O.Z_2 mutableState, b3.c_2 function1, O.Z_2 mutableState2) {
        this.kind = 1;
        this.scope = coroutineScope;
        this.store = storeRepository;
        this.state = mutableState;
        this.onDone = function1;
        this.flag = mutableState2;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit;
        switch (this.kind) {
            case 0:
                // state is set to true before the job is handed off, so it already reads true when
                // invoke returns.
                this.state.setValue(Boolean.TRUE);
                b3.c_2 function1 = this.onDone;
                O.Z_2 mutableState = this.flag;
                StoreRepository storeRepository = this.store;
                unit = N2.p_2.a;
                // ResendCodeJob takes flag first and state second, with null between them and the
                // callback. LogoutCoroutine below takes state and flag the other way round.
                l3.z_2.x(this.scope, null, null, new ResendCodeJob(mutableState, this.state, null, function1, storeRepository), 3);
                break;
            default:
                b3.c_2 function12 = this.onDone;
                O.Z_2 mutableState2 = this.flag;
                StoreRepository storeRepository2 = this.store;
                l3.z_2.x(this.scope, null, null, new LogoutCoroutine(this.state, mutableState2, null, function12, storeRepository2), 3);
                unit = N2.p_2.a;
                break;
        }
        return unit;
    }
}

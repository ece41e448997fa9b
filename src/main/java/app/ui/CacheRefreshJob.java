/*
 * Coroutine body that calls load on the given StoreViewModel with the given StoreRepository and
 * false, then completes with Unit. create copies owner and store into a fresh instance for a new
 * continuation, invoke builds such a copy and runs it, and invokeSuspend does the work without
 * ever suspending.
 */
package app.ui;

import com.galtanor.store.data.StoreRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StoreViewModel owner;
    public final StoreRepository store;

    public CacheRefreshJob(StoreViewModel owner, StoreRepository store, Continuation continuation) {
        // The 2 is the arity, matching the two arguments that invoke takes through Function2.
        super(2, continuation);
        this.owner = owner;
        this.store = store;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CacheRefreshJob(this.owner, this.store, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CacheRefreshJob cacheRefresh = (CacheRefreshJob) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cacheRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before load, so load never runs when the coroutine
        // resumes with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        this.owner.load(this.store, false);
        return Unit.INSTANCE;
    }
}

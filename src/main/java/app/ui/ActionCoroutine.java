/*
 * Wraps a no-argument function as a two-argument suspend block that calls the function once each
 * time the block runs and then completes with Kotlin's Unit.
 */
package app.ui;

public final class ActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 $action;

    public ActionCoroutine(kotlin.jvm.functions.Function0 function0, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$action = function0;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start builds a fresh instance bound to the new continuation but sharing the same
        // action, so one wrapper can be launched any number of times.
        return new ActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionCoroutine coroutine = (ActionCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The value invokeSuspend returns is dropped, and Unit is handed back directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failed result, so the action never runs after an error.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}

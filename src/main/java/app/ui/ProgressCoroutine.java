/*
 * Coroutine body that writes a captured tab index into a shared int state when it runs, without
 * suspending.
 */
package app.ui;

public final class ProgressCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The index is fixed at construction, so a later run still writes this value even if the tab
     * changed meanwhile.
     */
    public final int $selectedTab;
    public final androidx.compose.runtime.MutableIntState $stableSelectedTab$delegate;

    public ProgressCoroutine(int i, androidx.compose.runtime.MutableIntState intState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$selectedTab = i;
        this.$stableSelectedTab$delegate = intState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each copy keeps the same index and state holder, so relaunching writes the same value
        // again.
        return new ProgressCoroutine(this.$selectedTab, this.$stableSelectedTab$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressCoroutine coroutine = (ProgressCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Writing the same index twice leaves the state unchanged, and any int, including a
        // negative one, is stored as given.
        this.$stableSelectedTab$delegate.setIntValue(this.$selectedTab);
        return kotlin.Unit.INSTANCE;
    }
}

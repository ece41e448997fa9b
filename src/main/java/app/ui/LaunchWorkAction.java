/*
 * Launches a coroutine in the saved scope that calls DelayedCollectorKt.delayedCollector with the
 * saved PagerState and int, once per invoke; the returned Job is dropped.
 */
package app.ui;

public final class LaunchWorkAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.foundation.pager.PagerState worker;
    public final int id;

    /**
     * The int comes first and the scope last, unlike the field order.
     */
    public LaunchWorkAction(int id, androidx.compose.foundation.pager.PagerState worker, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.worker = worker;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DelayedCollectorKt.delayedCollector(this.worker, this.id, continuation));
        return unit;
    }
}

/*
 * On each launch, create yields an instance bound to the new continuation that keeps the same view
 * model, repository and callback. That instance then runs invokeSuspend once with no suspension
 * point.
 */
package app.ui;

/**
 * Sets the view model's catalog query to the repository's catalog language inside a coroutine
 * scope.
 */
public final class AppRemovalCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The repository, callback and view model are shared by every copy made through create.
     */
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final kotlin.jvm.functions.Function3 $onDone;
    public final AppListViewModel this$0;

    public AppRemovalCoroutine(AppListViewModel appListViewModel, com.galtanor.store.data.StoreRepository storeRepository, kotlin.jvm.functions.Function3 function3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = appListViewModel;
        this.$packageRepo = storeRepository;
        this.$onDone = function3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AppRemovalCoroutine(this.this$0, this.$packageRepo, this.$onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppRemovalCoroutine coroutine = (AppRemovalCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend never suspends here, so its result is ignored and Unit is returned
        // directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown, so setQuery is skipped when the coroutine was
        // resumed with an error.
        kotlin.ResultKt.throwOnFailure(obj);
        // The language is read when the coroutine runs, not when it was created.
        this.this$0.setQuery(this.$packageRepo.getLocale(), this.$onDone);
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui;

/**
 * Runs the view model's package processing for the repository's package name inside a coroutine
 * scope.
 */
public final class AppRemovalCoroutine extends T2.i_2 implements b3.e_2 {
    public final com.galtanor.store.data.StoreRepository $packageRepo;
    public final b3.f_2 $onDone;
    public final AppListViewModel this$0;

    public AppRemovalCoroutine(AppListViewModel appListViewModel, com.galtanor.store.data.StoreRepository storeRepository, b3.f_2 function3, R2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = appListViewModel;
        this.$packageRepo = storeRepository;
        this.$onDone = function3;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new AppRemovalCoroutine(this.this$0, this.$packageRepo, this.$onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of the body is discarded and unit is returned, because the body never
        // suspends.
        AppRemovalCoroutine coroutine = (AppRemovalCoroutine) create((l3.x_2) obj, (R2.c_2) obj2);
        N2.p_2 unit = N2.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        // The package name is read when the coroutine runs, not when it was created.
        this.this$0.processPackage(this.$packageRepo.getPackageName(), this.$onDone);
        return N2.p_2.a;
    }
}

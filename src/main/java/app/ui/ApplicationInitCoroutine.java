package app.ui;

import com.galtanor.store.GaltaNorApplication;
import com.galtanor.store.data.StoreRepository;

/**
 * Starts the catalog load (StoreViewModel.load) with the application's data store once, off the main call path.
 */
public final class ApplicationInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final StoreViewModel repository;
    public final GaltaNorApplication application;

    public ApplicationInitCoroutine(StoreViewModel appStartup, GaltaNorApplication galtaNorApplication, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = appStartup;
        this.application = galtaNorApplication;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ApplicationInitCoroutine(this.repository, this.application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicationInitCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        StoreRepository app = this.application.getDataStore();
        // The false argument is passed unchanged to load, where it means no forced reload.
        repository.load(app, false);
        return kotlin.Unit.INSTANCE;
    }
}

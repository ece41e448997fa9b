package app.ui;

import com.galtanor.store.GaltaNorApplication;
import com.galtanor.store.data.StoreRepository;

/**
 * Starts AppStartup with the application's data store once, off the main call path.
 */
public final class ApplicationInitCoroutine extends T2.i_2 implements b3.e_2 {

    public final AppStartup repository;
    public final GaltaNorApplication application;

    public ApplicationInitCoroutine(AppStartup appStartup, GaltaNorApplication galtaNorApplication, R2.c_2 continuation) {
        super(2, continuation);
        this.repository = appStartup;
        this.application = galtaNorApplication;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new ApplicationInitCoroutine(this.repository, this.application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicationInitCoroutine) create((l3.x_2) obj, (R2.c_2) obj2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        StoreRepository app = this.application.getDataStore();
        // The false argument is passed unchanged to start; its meaning lies in AppStartup.
        repository.start(app, false);
        return N2.p_2.a;
    }
}

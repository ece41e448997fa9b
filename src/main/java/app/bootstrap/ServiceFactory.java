package app.bootstrap;

import C1.r_2;

import app.download.DownloadController;

import android.content.Context;

import com.galtanor.store.GaltaNorApplication;
import com.galtanor.store.data.StoreRepository;

import java.io.File;

// Creates the application's shared services; kind selects which one is built.
public final class ServiceFactory implements b3.a_2 {

    public final int kind;

    public final GaltaNorApplication application;

    /**
     * kind selects the service invoke builds; any value other than 0, 1 or 2 builds the image
     * cache.
     */
    public ServiceFactory(GaltaNorApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        Context appContext = application;
        switch (kind) {
            case 0:
                return new StoreRepository(appContext);
            case 1:
                return new DownloadController(appContext);
            case 2:
                s2.a_2 builder = new s2.a_2(appContext);
                // Fraction 0.15 set on the builder before building.
                builder.b = 0.15;
                return builder.a();
            default:
                m2.a_2 builder2 = new m2.a_2();
                // Cache lives under the app cache directory, so the system may clear it.
                builder2.a = r_2.p(new File(appContext.getCacheDir(), "catalog-images"));
                builder2.c = 0.0;
                // 134217728 bytes is 128 MiB (128 * 1024 * 1024).
                builder2.f = 134217728L;
                return builder2.a();
        }
    }
}

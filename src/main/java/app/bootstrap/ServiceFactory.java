/*
 * Builds a new service on each invoke call, chosen by kind: the store repository, the download
 * controller, or one of two Coil image caches. Each is built from the application used as a
 * Context.
 */
package app.bootstrap;

import app.download.DownloadController;

import android.content.Context;

import com.galtanor.store.GaltaNorApplication;
import com.galtanor.store.data.StoreRepository;

import java.io.File;

// Creates the application's shared services; kind selects which one is built.
public final class ServiceFactory implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final GaltaNorApplication application;

    public ServiceFactory(GaltaNorApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        Context appContext = application;
        // Any kind other than 0, 1 or 2, such as 3 or -1, falls through to the disk cache.
        switch (kind) {
            case 0:
                return new StoreRepository(appContext);
            case 1:
                return new DownloadController(appContext);
            case 2:
                coil.memory.MemoryCache.Builder builder = new coil.memory.MemoryCache.Builder(appContext);
                // The memory cache may use 15 percent of the memory Coil measures as available.
                builder.maxSizePercent(0.15);
                return builder.build();
            default:
                coil.disk.DiskCache.Builder builder2 = new coil.disk.DiskCache.Builder();
                builder2.directory(new File(appContext.getCacheDir(), "catalog-images"));
                // 134217728 bytes is 128 MiB, that is 128 * 1024 * 1024.
                builder2.maxSizeBytes(134217728L);
                return builder2.build();
        }
    }
}

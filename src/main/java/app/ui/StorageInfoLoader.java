package app.ui;

import android.content.Context;
import android.os.StatFs;

public final class StorageInfoLoader extends T2.i_2 implements b3.e_2 {
    public final Context $context;
    public Object L$0;

    public StorageInfoLoader(Context context, R2.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        StorageInfoLoader storageInfoLoader = new StorageInfoLoader(this.$context, continuation);
        storageInfoLoader.L$0 = obj;
        return storageInfoLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StorageInfoLoader) create((l3.x_2) obj, (R2.c_2) obj2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object sizes;
        StatFs statFs;
        W1.C_2.T(obj);
        l3.x_2 coroutineScope = (l3.x_2) this.L$0;
        Context context = this.$context;
        try {
            // The lookup runs against the app's files directory, so the sizes describe the volume
            // holding internal storage.
            statFs = new StatFs(context.getFilesDir().getPath());
            long availableBytes = statFs.getAvailableBytes();
            Long l = new Long(availableBytes);
            long totalBytes = statFs.getTotalBytes();
            Long l2 = new Long(totalBytes);
            sizes = new N2.h_2(l, l2);
        } catch (Throwable th) {
            // Any failure, including a missing files directory, becomes a wrapped failure value
            // instead of escaping the coroutine.
            sizes = W1.C_2.p(th);
        }
        // A failed lookup yields null instead of the (available, total) pair
        if (!(sizes instanceof N2.j_2)) {
            return sizes;
        }
        return null;
    }
}

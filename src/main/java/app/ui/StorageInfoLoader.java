/*
 * Reads the free and total byte counts of the file system holding the app's files directory and
 * returns them as a Pair of Longs, available first. Any exception from building StatFs or reading
 * its counts yields null instead of the pair. The work has no suspension point, so invoke returns
 * the pair or null directly rather than Unit.
 */
package app.ui;

import android.content.Context;
import android.os.StatFs;

public final class StorageInfoLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public Object L$0;

    public StorageInfoLoader(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StorageInfoLoader storageInfoLoader = new StorageInfoLoader(this.$context, continuation);
        storageInfoLoader.L$0 = obj;
        return storageInfoLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value of invokeSuspend is returned, unlike the Unit-returning wrappers, so callers
        // receive the byte counts.
        return ((StorageInfoLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object sizes;
        StatFs statFs;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        Context context = this.$context;
        try {
            // StatFs on the files directory path reports the volume that contains it, not the size
            // of the directory itself.
            statFs = new StatFs(context.getFilesDir().getPath());
            long availableBytes = statFs.getAvailableBytes();
            Long l = new Long(availableBytes);
            long totalBytes = statFs.getTotalBytes();
            Long l2 = new Long(totalBytes);
            // Example: 2000000000 bytes free of 64000000000 total gives Pair(2000000000,
            // 64000000000).
            sizes = new kotlin.Pair(l, l2);
        } catch (Throwable th) {
            // Turning the throwable into a failure value lets the single check below handle every
            // error the same way.
            sizes = kotlin.ResultKt.createFailure(th);
        }
        // A failed lookup yields null instead of the (available, total) pair
        if (!(sizes instanceof kotlin.Result.Failure)) {
            return sizes;
        }
        return null;
    }
}

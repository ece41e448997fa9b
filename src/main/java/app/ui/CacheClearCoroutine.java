package app.ui;

import android.content.Context;

import app.download.DownloadTask;
import app.installer.BundleInstaller;

/**
 * Runs an install and rethrows any failure, unlike DeleteDownloadCoroutine, which swallows it.
 */
public final class CacheClearCoroutine extends T2.i_2 implements b3.e_2 {

    public final Context context;
    public final DownloadTask download;

    public CacheClearCoroutine(Context context, DownloadTask downloadTask, R2.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.download = downloadTask;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new CacheClearCoroutine(this.context, this.download, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheClearCoroutine) create((l3.x_2) obj, (R2.c_2) obj2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        // Rethrows a failure carried by the result.
        W1.C_2.T(new BundleInstaller(this.context).install(this.download));
        return N2.p_2.a;
    }
}

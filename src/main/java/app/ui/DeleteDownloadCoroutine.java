package app.ui;

import android.content.Context;

import app.download.DownloadTask;
import app.installer.BundleInstaller;

/**
 * Coroutine body that installs one download with BundleInstaller; any thrown failure is passed to
 * W1.C_2.p and the body still finishes with unit.
 */
public final class DeleteDownloadCoroutine extends T2.i_2 implements b3.e_2 {

    public final Context appContext;
    public final DownloadTask download;
    public Object scope;

    public DeleteDownloadCoroutine(Context context, DownloadTask downloadTask, R2.c_2 continuation) {
        super(2, continuation);
        this.appContext = context;
        this.download = downloadTask;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        DeleteDownloadCoroutine deleteDownloadCoroutine = new DeleteDownloadCoroutine(this.appContext, this.download, continuation);
        // The scope argument is kept on the new instance, which is the one that actually runs.
        deleteDownloadCoroutine.scope = obj;
        return deleteDownloadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteDownloadCoroutine) create((l3.x_2) obj, (R2.c_2) obj2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        W1.C_2.T(obj);
        l3.x_2 coroutineScope = (l3.x_2) this.scope;
        Context context = this.appContext;
        DownloadTask downloadTask = this.download;
        // Failures are captured and ignored.
        try {
            // The installer's return value is discarded, so a failure it reports as a result is
            // not rethrown here.
            new BundleInstaller(context).install(downloadTask);
            return N2.p_2.a;
        } catch (Throwable th) {
            W1.C_2.p(th);
            return N2.p_2.a;
        }
    }
}

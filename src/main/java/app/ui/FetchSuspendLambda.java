package app.ui;

import app.download.DownloadTask;
import app.installer.BundleInstaller;

/**
 * Suspend body that installs the task's bundle and returns the outcome as a result value.
 */
public final class FetchSuspendLambda extends T2.i_2 implements b3.e_2 {
    public final BundleInstaller repository;
    public final DownloadTask job;

    public FetchSuspendLambda(BundleInstaller repository, DownloadTask job, R2.c_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.job = job;
    }

    @Override
    public final R2.c_2 create(Object obj, R2.c_2 continuation) {
        return new FetchSuspendLambda(repository, job, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so runs never share continuation state.
        return ((FetchSuspendLambda) create((l3.x_2) obj, (R2.c_2) obj2)).invokeSuspend(N2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws at once if the resumed value is a failure.
        W1.C_2.T(obj);
        DownloadTask downloadTask = job;
        return new N2.k_2(repository.install(downloadTask));
    }
}

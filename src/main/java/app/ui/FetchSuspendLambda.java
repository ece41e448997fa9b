/*
 * Runs one install call for a DownloadTask as a coroutine body. invoke builds a fresh copy bound
 * to the given continuation and runs it. invokeSuspend then hands the saved ArtifactInstaller and
 * task to InstallerBridge.installBoxed.
 */
package app.ui;

import com.galtanor.store.data.download.DownloadTask;
import com.galtanor.store.installer.ArtifactInstaller;

public final class FetchSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ArtifactInstaller repository;
    public final DownloadTask job;

    public FetchSuspendLambda(ArtifactInstaller repository, DownloadTask job, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.job = job;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped; each call makes a new instance, so two runs never share a
        // continuation.
        return new FetchSuspendLambda(repository, job, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchSuspendLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine resumes with a failure, it is rethrown here before any install starts.
        // The bridge's return value then becomes the result as it is.
        kotlin.ResultKt.throwOnFailure(obj);
        DownloadTask downloadTask = job;
        return com.galtanor.store.installer.InstallerBridge.installBoxed(repository, downloadTask);
    }
}

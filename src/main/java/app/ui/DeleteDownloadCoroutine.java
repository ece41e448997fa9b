/*
 * Coroutine body that passes the captured Context, wrapped in an ArtifactInstaller, and the
 * captured DownloadTask to InstallerBridge.install. create makes a new instance with the same two
 * values and stores its scope argument on that instance. invoke casts its arguments, calls create
 * and runs invokeSuspend on the result.
 */
package app.ui;

import android.content.Context;

import com.galtanor.store.data.download.DownloadTask;
import com.galtanor.store.installer.ArtifactInstaller;

/**
 * Coroutine body that installs one download with BundleInstaller; any thrown failure is passed to
 * kotlin.ResultKt.createFailure and the body still finishes with unit.
 */
public final class DeleteDownloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Context appContext;
    public final DownloadTask download;
    public Object scope;

    /**
     * scope is left null here; only create sets it.
     */
    public DeleteDownloadCoroutine(Context context, DownloadTask downloadTask, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
        this.download = downloadTask;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DeleteDownloadCoroutine deleteDownloadCoroutine = new DeleteDownloadCoroutine(this.appContext, this.download, continuation);
        deleteDownloadCoroutine.scope = obj;
        return deleteDownloadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteDownloadCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is thrown before install runs, outside the try, so this one kind
        // of failure does reach the caller.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Context context = this.appContext;
        DownloadTask downloadTask = this.download;
        // Failures are captured and ignored.
        try {
            // The returned result is dropped, so only a thrown Throwable reaches the catch below.
            com.galtanor.store.installer.InstallerBridge.install(new ArtifactInstaller(context), downloadTask);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            // The failure object built here is neither kept nor returned.
            kotlin.ResultKt.createFailure(th);
            return kotlin.Unit.INSTANCE;
        }
    }
}

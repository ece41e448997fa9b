/*
 * Coroutine body that wraps the captured Context in an ArtifactInstaller and passes it, with the
 * captured DownloadTask, to InstallerBridge.install. Any failure that call reports in its result
 * is rethrown to the caller. create copies the two captured values into a new instance, and invoke
 * runs that copy straight away.
 */
package app.ui;

import android.content.Context;

import com.galtanor.store.data.download.DownloadTask;
import com.galtanor.store.installer.ArtifactInstaller;

public final class CacheClearCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Context context;
    public final DownloadTask download;

    public CacheClearCoroutine(Context context, DownloadTask downloadTask, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.download = downloadTask;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CacheClearCoroutine(this.context, this.download, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheClearCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is checked before any work, so a failure handed in here is thrown and
        // install is never called.
        kotlin.ResultKt.throwOnFailure(obj);
        // Rethrows a failure carried by the result.
        kotlin.ResultKt.throwOnFailure(com.galtanor.store.installer.InstallerBridge.install(new ArtifactInstaller(this.context), this.download));
        return kotlin.Unit.INSTANCE;
    }
}

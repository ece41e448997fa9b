/*
 * Starts one of three coroutine jobs for a DownloadTask and its DownloadController in a saved
 * scope, chosen by kind. Kind 0 runs FetchArtifactJob, kind 1 ReportLoader, and any other kind
 * FetchConfigSuspend. Each call launches a new job, so invoking twice runs the block twice. The
 * Job that launch returns is dropped, so the job can only be cancelled through the scope.
 */
package app.ui;

import app.download.DownloadController;
import com.galtanor.store.data.download.DownloadTask;

public final class LaunchJobAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final DownloadController job;
    public final DownloadTask callback;

    /**
     * The last argument is the kind; the DownloadTask is kept in the field named callback.
     */
    public LaunchJobAction(kotlinx.coroutines.CoroutineScope coroutineScope, DownloadController downloadController, DownloadTask downloadTask, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.job = downloadController;
        this.callback = downloadTask;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DownloadTask downloadTask = this.callback;
        DownloadController downloadController = this.job;
        switch (this.kind) {
            case 0:
                // The empty context and DEFAULT start are launch's defaults, so the job starts
                // at once in the scope's context.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchArtifactJob(downloadController, downloadTask));
                break;
            case 1:
                // Same launch arguments as kind 0; only the block differs.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReportLoader(downloadController, downloadTask));
                break;
            default:
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchConfigSuspend(downloadController, downloadTask));
                break;
        }
        return unit;
    }
}
